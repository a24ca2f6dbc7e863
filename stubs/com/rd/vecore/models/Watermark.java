// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.vecore.models;

import android.graphics.RectF;

/**
 * An image watermark. The stand-in's export does not render it.
 */
public class Watermark {
    public static final int MODE_DEFAULT = 0;

    private final String mPath;
    private RectF mShowRect;

    public Watermark(String path) {
        mPath = path;
    }

    /**
     * @param showRect where the watermark is shown, in fractions (0 to 1) of the video size
     */
    public void setShowRect(RectF showRect) {
        mShowRect = showRect;
    }
}
