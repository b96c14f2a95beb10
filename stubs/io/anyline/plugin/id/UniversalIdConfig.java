/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.id;

/** Reads the field=value lines of an ID's side into the result data. */
public class UniversalIdConfig extends IdConfig {
    @Override
    Identification read(String frame) {
        Identification identification = new Identification();
        for (String line : frame.split("\\r?\\n")) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                identification.getResultData().put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        return identification.getResultData().isEmpty() ? null : identification;
    }
}
