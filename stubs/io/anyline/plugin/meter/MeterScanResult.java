/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.meter;

import io.anyline.plugin.ScanResult;

public class MeterScanResult extends ScanResult<String> {
    public MeterScanResult(String result) {
        super(result);
    }
}
