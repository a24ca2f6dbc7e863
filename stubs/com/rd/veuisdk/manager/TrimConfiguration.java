// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.manager;

import android.os.Bundle;

/**
 * Settings of the trim screen, kept in a Bundle keyed by setting name (the setter's name without
 * "set"; the two-duration setTrimDuration under "trimDuration1" and "trimDuration2").
 */
public class TrimConfiguration extends Settings {

    private TrimConfiguration(Bundle settings) {
        super(settings);
    }

    public static class Builder extends Settings.Builder<Builder> {

        public Builder setVideoMaxWH(int maxWH) {
            return put("videoMaxWH", maxWH);
        }

        /** @param mbps megabits per second */
        public Builder setVideoBitRate(double mbps) {
            return put("videoBitRate", mbps);
        }

        public Builder setDefault1x1CropMode(boolean square) {
            return put("default1x1CropMode", square);
        }

        public Builder enable1x1(boolean enable) {
            return put("enable1x1", enable);
        }

        public Builder setTrimReturnMode(int mode) {
            return put("trimReturnMode", mode);
        }

        public Builder setTrimType(int type) {
            return put("trimType", type);
        }

        /** The two durations, in seconds, offered for a trim. */
        public Builder setTrimDuration(float first, float second) {
            return put("trimDuration1", first).put("trimDuration2", second);
        }

        /** The single fixed duration, in seconds, of a trim. */
        public Builder setTrimDuration(float seconds) {
            return put("trimDuration", seconds);
        }

        public TrimConfiguration get() {
            return new TrimConfiguration(new Bundle(mSettings));
        }
    }
}
