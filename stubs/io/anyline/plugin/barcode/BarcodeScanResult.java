/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.barcode;

import java.util.List;

import io.anyline.plugin.ScanResult;

public class BarcodeScanResult extends ScanResult<List<Barcode>> {
    public BarcodeScanResult(List<Barcode> result) {
        super(result);
    }
}
