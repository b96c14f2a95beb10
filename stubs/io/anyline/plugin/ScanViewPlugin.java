/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin;

import java.util.ArrayList;
import java.util.List;

public abstract class ScanViewPlugin<R> {
    private final ScanPlugin<R> scanPlugin;
    private final List<ScanResultListener<R>> listeners = new ArrayList<>();

    protected ScanViewPlugin(ScanPlugin<R> scanPlugin) {
        this.scanPlugin = scanPlugin;
    }

    public ScanPlugin<R> getScanPlugin() {
        return scanPlugin;
    }

    public void addScanResultListener(ScanResultListener<R> listener) {
        listeners.add(listener);
    }

    /** Called by the scan view for each frame while it runs. */
    public void onFrame(String frame) {
        R result = scanPlugin.scan(frame);
        if (result == null) {
            onRunSkipped();
            return;
        }
        for (ScanResultListener<R> listener : new ArrayList<>(listeners)) {
            listener.onResult(result);
        }
    }

    protected void onRunSkipped() {
    }
}
