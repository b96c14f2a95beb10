/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.id;

import java.util.HashMap;
import java.util.Map;

public class Identification {
    private final Map<String, String> resultData = new HashMap<>();

    /** The fields read, by name; the map is the identification's own. */
    public Map<String, String> getResultData() {
        return resultData;
    }
}
