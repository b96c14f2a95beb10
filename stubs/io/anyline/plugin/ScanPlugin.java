/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin;

/** Reads one frame; null when the frame holds nothing this plugin can read. */
public abstract class ScanPlugin<R> {
    protected abstract R scan(String frame);
}
