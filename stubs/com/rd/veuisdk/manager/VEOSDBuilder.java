// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.manager;

/**
 * Camera overlays (OSD). Only the overlay's states are used.
 */
public class VEOSDBuilder {

    /** Where the camera's overlay is shown: at the head or the end of the recording. */
    public enum OSDState {
        header, end
    }
}
