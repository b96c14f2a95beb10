/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.licenseplate;

import android.content.Context;

import io.anyline.plugin.ScanViewPlugin;
import io.anyline.view.ScanViewPluginConfig;

public class LicensePlateScanViewPlugin extends ScanViewPlugin<LicensePlateScanResult> {
    public LicensePlateScanViewPlugin(Context context, ScanViewPluginConfig viewConfig, String id) {
        super(new LicensePlateScanPlugin());
    }
}
