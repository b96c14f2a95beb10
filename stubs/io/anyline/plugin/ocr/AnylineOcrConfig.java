/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.ocr;

public class AnylineOcrConfig {
    public enum ScanMode { LINE, AUTO }

    String charWhitelist;
    String validationRegex;

    public void setCharWhitelist(String charWhitelist) {
        this.charWhitelist = charWhitelist;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    /** Tunes the recognition engine, which is not rebuilt. */
    public void setMinCharHeight(int height) {
    }

    public void setMaxCharHeight(int height) {
    }

    public void setMinConfidence(int confidence) {
    }

    public void setScanMode(ScanMode scanMode) {
    }

    public void setModel(String model) {
    }
}
