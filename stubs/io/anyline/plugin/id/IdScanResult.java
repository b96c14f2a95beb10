/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.id;

public class IdScanResult {
    private final Identification result;

    IdScanResult(Identification result) {
        this.result = result;
    }

    /** An MrzIdentification from the MRZ config, an Identification from the universal one. */
    @SuppressWarnings("unchecked")
    public <T extends Identification> T getResult() {
        return (T) result;
    }
}
