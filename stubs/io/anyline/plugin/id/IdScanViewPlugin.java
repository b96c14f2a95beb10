/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.id;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.anyline.plugin.RunSkippedReason;
import io.anyline.plugin.ScanPlugin;
import io.anyline.plugin.ScanRunSkippedListener;
import io.anyline.plugin.ScanViewPlugin;
import io.anyline.view.ScanViewPluginConfig;

public class IdScanViewPlugin extends ScanViewPlugin<IdScanResult> {
    /** A frame in which no card was found. */
    static final int NO_CARD_DETECTED = 5014;

    private final List<ScanRunSkippedListener> skippedListeners = new ArrayList<>();

    public IdScanViewPlugin(Context context, ScanViewPluginConfig viewConfig, IdConfig config) {
        super(new ScanPlugin<IdScanResult>() {
            @Override
            protected IdScanResult scan(String frame) {
                Identification identification = config.read(frame);
                return identification == null ? null : new IdScanResult(identification);
            }
        });
    }

    public void addScanRunSkippedListener(ScanRunSkippedListener listener) {
        skippedListeners.add(listener);
    }

    @Override
    protected void onRunSkipped() {
        for (ScanRunSkippedListener listener : new ArrayList<>(skippedListeners)) {
            listener.onRunSkipped(new RunSkippedReason(NO_CARD_DETECTED));
        }
    }
}
