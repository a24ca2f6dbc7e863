// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.vecore;

import android.media.MediaMetadataRetriever;

import com.rd.vecore.models.VideoConfig;

import java.io.IOException;

/**
 * Export result codes and media probing.
 */
public class VirtualVideo {
    public static final int RESULT_SUCCESS = 0;
    /** The export was cancelled. */
    public static final int RESULT_SAVE_CANCEL = -2;

    /**
     * Reads a media file's duration, and stores its video size in config.
     *
     * @param withAudio not used: the stand-in reads the same either way
     * @return the duration in seconds, or -1 when the file can't be read
     */
    public static float getMediaInfo(String path, VideoConfig config, boolean withAudio) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return -1;
            }
            if (config != null) {
                config.setVideoSize(
                        toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                        toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            }
            return Long.parseLong(duration) / 1000f;
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    private static int toInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
