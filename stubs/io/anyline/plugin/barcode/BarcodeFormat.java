/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.barcode;

public enum BarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, PDF_417,
    QR_CODE, RSS_14, RSS_EXPANDED, UPC_A, UPC_E
}
