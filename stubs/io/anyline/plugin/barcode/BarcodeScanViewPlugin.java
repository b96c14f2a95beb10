/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.barcode;

import android.content.Context;

import io.anyline.plugin.ScanViewPlugin;
import io.anyline.view.ScanViewPluginConfig;

public class BarcodeScanViewPlugin extends ScanViewPlugin<BarcodeScanResult> {
    public BarcodeScanViewPlugin(Context context, ScanViewPluginConfig viewConfig, String id) {
        this(context, new BarcodeScanPlugin(context, id), viewConfig);
    }

    public BarcodeScanViewPlugin(Context context, BarcodeScanPlugin plugin, ScanViewPluginConfig viewConfig) {
        super(plugin);
    }

    public void setMultiBarcode(boolean multiBarcode) {
        ((BarcodeScanPlugin) getScanPlugin()).multiBarcode = multiBarcode;
    }

    public void setBarcodeFormats(BarcodeFormat... barcodeFormats) {
        ((BarcodeScanPlugin) getScanPlugin()).setBarcodeFormats(barcodeFormats);
    }
}
