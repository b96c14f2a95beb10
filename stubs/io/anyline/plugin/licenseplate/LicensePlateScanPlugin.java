/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.licenseplate;

import io.anyline.plugin.ScanPlugin;

/** Reports the first line that reads as a plate of the scan mode's form. */
public class LicensePlateScanPlugin extends ScanPlugin<LicensePlateScanResult> {
    private LicensePlateScanMode scanMode = LicensePlateScanMode.Auto;

    public void setScanMode(LicensePlateScanMode scanMode) {
        this.scanMode = scanMode;
    }

    @Override
    protected LicensePlateScanResult scan(String frame) {
        for (String line : frame.split("\\r?\\n")) {
            String plate = line.trim().toUpperCase();
            if (plate.matches(scanMode.pattern)) {
                return new LicensePlateScanResult(plate);
            }
        }
        return null;
    }
}
