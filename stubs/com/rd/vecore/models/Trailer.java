// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.vecore.models;

/**
 * An image shown at the end of an exported video. The stand-in's export does not render it.
 */
public class Trailer {
    private final String mPath;
    private final float mDuration;
    private final float mFadeDuration;

    /**
     * @param duration     seconds the image is shown
     * @param fadeDuration seconds of its fade-in
     */
    public Trailer(String path, float duration, float fadeDuration) {
        mPath = path;
        mDuration = duration;
        mFadeDuration = fadeDuration;
    }
}
