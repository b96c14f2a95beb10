/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.id;

/** What an ID plugin reads; null when the frame holds nothing readable. */
public abstract class IdConfig {
    abstract Identification read(String frame);
}
