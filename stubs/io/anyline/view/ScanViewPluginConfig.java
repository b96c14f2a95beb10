/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.view;

import org.json.JSONException;
import org.json.JSONObject;

/** A scan configuration from the app's assets: the plugin it names. */
public class ScanViewPluginConfig {
    final String plugin;

    ScanViewPluginConfig(String json) throws JSONException {
        plugin = new JSONObject(json).getString("plugin");
    }
}
