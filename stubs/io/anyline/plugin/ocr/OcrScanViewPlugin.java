/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.ocr;

import android.content.Context;

import java.util.regex.Pattern;

import io.anyline.plugin.ScanPlugin;
import io.anyline.plugin.ScanViewPlugin;
import io.anyline.view.ScanViewPluginConfig;

/** Reports the first line that, kept to the whitelist's characters, matches the validation regex. */
public class OcrScanViewPlugin extends ScanViewPlugin<OcrScanResult> {
    public OcrScanViewPlugin(Context context, AnylineOcrConfig config, ScanViewPluginConfig viewConfig, String id) {
        super(new ScanPlugin<OcrScanResult>() {
            @Override
            protected OcrScanResult scan(String frame) {
                for (String line : frame.split("\\r?\\n")) {
                    StringBuilder kept = new StringBuilder();
                    for (char c : line.trim().toCharArray()) {
                        if (config.charWhitelist == null || config.charWhitelist.indexOf(c) >= 0) {
                            kept.append(c);
                        }
                    }
                    String text = kept.toString();
                    if (!text.isEmpty() && (config.validationRegex == null
                            || Pattern.compile(config.validationRegex).matcher(text).find())) {
                        return new OcrScanResult(text);
                    }
                }
                return null;
            }
        });
    }
}
