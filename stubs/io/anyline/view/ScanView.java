/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;

import io.anyline.plugin.ScanViewPlugin;
import io.anyline.plugin.id.IdScanViewPlugin;
import io.anyline.plugin.id.UniversalIdConfig;

/** The camera view. Its plugin is handed frames only while the view is started. */
public class ScanView extends FrameLayout {
    private ScanViewPluginConfig scanViewPluginConfig;
    private ScanViewPlugin<?> scanViewPlugin;
    private boolean started;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads a scan configuration from the app's assets. */
    public void setScanConfig(String assetFile) {
        try (InputStream in = getContext().getAssets().open(assetFile)) {
            scanViewPluginConfig = new ScanViewPluginConfig(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Cannot read scan config " + assetFile, e);
        }
    }

    /** Reads the configuration and creates the plugin it names. */
    public void init(String assetFile) {
        setScanConfig(assetFile);
        if (!"universal_id".equals(scanViewPluginConfig.plugin)) {
            throw new IllegalArgumentException("No plugin " + scanViewPluginConfig.plugin);
        }
        scanViewPlugin = new IdScanViewPlugin(getContext(), scanViewPluginConfig, new UniversalIdConfig());
    }

    public ScanViewPluginConfig getScanViewPluginConfig() {
        return scanViewPluginConfig;
    }

    public ScanViewPlugin<?> getScanViewPlugin() {
        return scanViewPlugin;
    }

    public void setScanViewPlugin(ScanViewPlugin<?> scanViewPlugin) {
        this.scanViewPlugin = scanViewPlugin;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void updateCutoutView() {
        invalidate();
    }

    /** The camera: what the frame in front of it shows, as text. */
    public void showFrame(String frame) {
        if (started && scanViewPlugin != null) {
            scanViewPlugin.onFrame(frame);
        }
    }
}
