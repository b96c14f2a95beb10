/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.meter;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.anyline.plugin.ScanPlugin;
import io.anyline.plugin.ScanViewPlugin;
import io.anyline.view.ScanViewPluginConfig;

/** Reports the meter's reading: the first number the frame shows, with its decimals. */
public class MeterScanViewPlugin extends ScanViewPlugin<MeterScanResult> {
    private static final Pattern READING = Pattern.compile("\\d+([.,]\\d+)?");

    public MeterScanViewPlugin(Context context, ScanViewPluginConfig viewConfig, String id) {
        super(new ScanPlugin<MeterScanResult>() {
            @Override
            protected MeterScanResult scan(String frame) {
                Matcher matcher = READING.matcher(frame);
                return matcher.find() ? new MeterScanResult(matcher.group()) : null;
            }
        });
    }

    /** The only mode reads analog and digital meters alike. */
    public void setScanMode(MeterScanMode scanMode) {
    }
}
