// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.manager;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Reads a video's height (key 2), width (key 3) and duration in seconds (key 5).
 */
public class VideoMetadataRetriever {
    private static final int KEY_HEIGHT = 2;
    private static final int KEY_WIDTH = 3;
    private static final int KEY_DURATION = 5;

    private String mHeight;
    private String mWidth;
    private String mDuration;

    /**
     * Reads the values at once. When the file can't be read, every value is null.
     */
    public void setDataSource(String path) {
        mHeight = mWidth = mDuration = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            mHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            mWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mDuration = ms == null ? null : String.valueOf(Long.parseLong(ms) / 1000f);
        } catch (RuntimeException e) {
            mHeight = mWidth = mDuration = null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * @return the value as a string (duration in seconds, e.g. "12.5"), or null when unknown
     */
    public String extractMetadata(int key) {
        switch (key) {
            case KEY_HEIGHT:
                return mHeight;
            case KEY_WIDTH:
                return mWidth;
            case KEY_DURATION:
                return mDuration;
            default:
                return null;
        }
    }
}
