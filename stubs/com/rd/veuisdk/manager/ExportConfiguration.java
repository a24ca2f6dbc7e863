// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.manager;

import android.graphics.RectF;
import android.os.Bundle;

/**
 * Export settings, kept in a Bundle keyed by setting name (the setter's name without "set").
 */
public class ExportConfiguration extends Settings {

    private ExportConfiguration(Bundle settings) {
        super(settings);
    }

    public static class Builder extends Settings.Builder<Builder> {

        /** @param path the save folder; null for the default one */
        public Builder setSavePath(String path) {
            return put("savePath", path);
        }

        public Builder setVideoMaxWH(int maxWH) {
            return put("videoMaxWH", maxWH);
        }

        /** @param mbps megabits per second */
        public Builder setVideoBitRate(int mbps) {
            return put("videoBitRate", mbps);
        }

        public Builder setVideoFrameRate(int frameRate) {
            return put("videoFrameRate", frameRate);
        }

        /** @param seconds length of the exported video; 0 or less for the clips' total */
        public Builder setVideoDuration(float seconds) {
            return put("videoDuration", seconds);
        }

        /** @param seconds how much of each video is imported; 0 or less for all of it */
        public Builder setImportVideoDuration(float seconds) {
            return put("importVideoDuration", seconds);
        }

        public Builder setTrailerPath(String path) {
            return put("trailerPath", path);
        }

        /** @param seconds how long the trailer is shown */
        public Builder setTrailerDuration(float seconds) {
            return put("trailerDuration", seconds);
        }

        public Builder setWatermarkPath(String path) {
            return put("watermarkPath", path);
        }

        public Builder setWatermarkShowMode(int mode) {
            return put("watermarkShowMode", mode);
        }

        /** @param position where the watermark is shown, in fractions (0 to 1) of the video size */
        public Builder setWatermarkPosition(RectF position) {
            return put("watermarkPosition", position);
        }

        public Builder enableTextWatermark(boolean enable) {
            return put("enableTextWatermark", enable);
        }

        public Builder setTextWatermarkContent(String content) {
            return put("textWatermarkContent", content);
        }

        public Builder setTextWatermarkSize(int size) {
            return put("textWatermarkSize", size);
        }

        public Builder setTextWatermarkColor(int color) {
            return put("textWatermarkColor", color);
        }

        public Builder setTextWatermarkShadowColor(int color) {
            return put("textWatermarkShadowColor", color);
        }

        public ExportConfiguration get() {
            return new ExportConfiguration(new Bundle(mSettings));
        }
    }
}
