/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.barcode;

public class Barcode {
    private final String value;

    Barcode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
