/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.barcode;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.anyline.plugin.ScanPlugin;

/**
 * A frame shows one barcode a line, as FORMAT:value. Only the formats set are read; without
 * multiBarcode only the first one found is reported.
 */
public class BarcodeScanPlugin extends ScanPlugin<BarcodeScanResult> {
    private final List<BarcodeFormat> formats = new ArrayList<>();
    boolean multiBarcode;

    public BarcodeScanPlugin(Context context, String id) {
    }

    public void setBarcodeFormats(BarcodeFormat... barcodeFormats) {
        formats.clear();
        formats.addAll(Arrays.asList(barcodeFormats));
    }

    @Override
    protected BarcodeScanResult scan(String frame) {
        List<Barcode> barcodes = new ArrayList<>();
        for (String line : frame.split("\\r?\\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && (multiBarcode || barcodes.isEmpty())) {
                for (BarcodeFormat format : formats) {
                    if (format.name().equals(line.substring(0, colon).trim())) {
                        barcodes.add(new Barcode(line.substring(colon + 1)));
                    }
                }
            }
        }
        return barcodes.isEmpty() ? null : new BarcodeScanResult(barcodes);
    }
}
