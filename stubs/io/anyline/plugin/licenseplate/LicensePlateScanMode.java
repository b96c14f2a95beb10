/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.licenseplate;

public enum LicensePlateScanMode {
    /** A district code of one to three letters, a separator, then letters and digits. */
    Auto("[A-Z]{1,3}[ -][A-Z0-9][A-Z0-9 -]{0,8}"),
    /** Two to seven letters and digits, in groups. */
    UnitedStates("[A-Z0-9]{1,4}[ -]?[A-Z0-9]{1,4}");

    final String pattern;

    LicensePlateScanMode(String pattern) {
        this.pattern = pattern;
    }
}
