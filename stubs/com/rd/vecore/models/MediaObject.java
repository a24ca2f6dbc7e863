// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.vecore.models;

/**
 * One media file (video or picture) of a scene.
 */
public class MediaObject {
    private final String mMediaPath;

    public MediaObject(String mediaPath) {
        mMediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mMediaPath;
    }
}
