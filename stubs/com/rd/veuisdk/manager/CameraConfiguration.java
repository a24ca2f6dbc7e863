// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.manager;

import android.os.Bundle;

/**
 * Camera settings, kept in a Bundle keyed by setting name (the setter's name without "set").
 */
public class CameraConfiguration extends Settings {

    private CameraConfiguration(Bundle settings) {
        super(settings);
    }

    public static class Builder extends Settings.Builder<Builder> {

        /** @param seconds shortest recording */
        public Builder setVideoMinTime(int seconds) {
            return put("videoMinTime", seconds);
        }

        /** @param seconds longest recording */
        public Builder setVideoMaxTime(int seconds) {
            return put("videoMaxTime", seconds);
        }

        public Builder setCameraMVMinTime(int seconds) {
            return put("cameraMVMinTime", seconds);
        }

        public Builder setCameraMVMaxTime(int seconds) {
            return put("cameraMVMaxTime", seconds);
        }

        /** @param seconds how long the overlay is shown; key "cameraTrailerTime." + state */
        public Builder setCameraTrailerTime(VEOSDBuilder.OSDState state, float seconds) {
            return put("cameraTrailerTime." + state.name(), seconds);
        }

        public Builder setCameraUIType(int type) {
            return put("cameraUIType", type);
        }

        public Builder setOrientation(int orientation) {
            return put("orientation", orientation);
        }

        /** @param pack the beauty engine's licence */
        public Builder setPack(byte[] pack) {
            return put("pack", pack);
        }

        public Builder useMultiShoot(boolean use) {
            return put("useMultiShoot", use);
        }

        public Builder useCustomAlbum(boolean use) {
            return put("useCustomAlbum", use);
        }

        public Builder setSingleCameraSaveToAlbum(boolean save) {
            return put("singleCameraSaveToAlbum", save);
        }

        public Builder setAudioMute(boolean mute) {
            return put("audioMute", mute);
        }

        public Builder setDefaultRearCamera(boolean rear) {
            return put("defaultRearCamera", rear);
        }

        public Builder enableFaceu(boolean enable) {
            return put("enableFaceu", enable);
        }

        public Builder enableAlbum(boolean enable) {
            return put("enableAlbum", enable);
        }

        public Builder enableWatermark(boolean enable) {
            return put("enableWatermark", enable);
        }

        public Builder enableAntiChange(boolean enable) {
            return put("enableAntiChange", enable);
        }

        public Builder enableFrontMirror(boolean enable) {
            return put("enableFrontMirror", enable);
        }

        public Builder enablePlayMusic(boolean enable) {
            return put("enablePlayMusic", enable);
        }

        public Builder enableBeauty(boolean enable) {
            return put("enableBeauty", enable);
        }

        public Builder hideMV(boolean hide) {
            return put("hideMV", hide);
        }

        public Builder hidePhoto(boolean hide) {
            return put("hidePhoto", hide);
        }

        public Builder hideRec(boolean hide) {
            return put("hideRec", hide);
        }

        public Builder setFilterUrl(String url) {
            return put("filterUrl", url);
        }

        public Builder setCloudMusicUrl(String url) {
            return put("cloudMusicUrl", url);
        }

        /** The cloud music server and the credit shown for its music. */
        public Builder setCloudMusicUrl(String typeUrl, String url, String artist, String homeTitle,
                                        String homeUrl, String sign, String licenseUrl) {
            return put("cloudMusicTypeUrl", typeUrl).put("cloudMusicUrl", url)
                    .put("cloudMusicArtist", artist).put("cloudMusicHomeTitle", homeTitle)
                    .put("cloudMusicHomeUrl", homeUrl).put("cloudMusicSign", sign)
                    .put("cloudMusicLicenseUrl", licenseUrl);
        }

        public CameraConfiguration get() {
            return new CameraConfiguration(new Bundle(mSettings));
        }
    }
}
