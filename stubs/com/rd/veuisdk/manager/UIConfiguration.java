// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.manager;

import android.os.Bundle;

/**
 * Settings of the album and editor screens, kept in a Bundle keyed by setting name (the setter's
 * name without "set"; a module's visibility under "module." or "clipModule." + its name).
 */
public class UIConfiguration extends Settings {

    private UIConfiguration(Bundle settings) {
        super(settings);
    }

    /** The editor's modules. */
    public enum EditAndExportModules {
        SOUNDTRACK, DUBBING, SOUND, MUSIC_MANY, FILTER, TITLING, SPECIAL_EFFECTS, EFFECTS, CLIP_EDITING
    }

    /** The tools of the clip-editing module. */
    public enum ClipEditingModules {
        IMAGE_DURATION_CONTROL, EDIT, TRIM, VIDEO_SPEED_CONTROL, SPLIT, COPY, PROPORTION, SORT, TEXT,
        REVERSE, TRANSITION
    }

    public static class Builder extends Settings.Builder<Builder> {

        public Builder enableCollage(boolean enable) {
            return put("enableCollage", enable);
        }

        public Builder enableCover(boolean enable) {
            return put("enableCover", enable);
        }

        public Builder enableGraffiti(boolean enable) {
            return put("enableGraffiti", enable);
        }

        public Builder enableSoundEffect(boolean enable) {
            return put("enableSoundEffect", enable);
        }

        public Builder enableDewatermark(boolean enable) {
            return put("enableDewatermark", enable);
        }

        public Builder enableDraft(boolean enable) {
            return put("enableDraft", enable);
        }

        public Builder useCustomAlbum(boolean use) {
            return put("useCustomAlbum", use);
        }

        public Builder enableWizard(boolean enable) {
            return put("enableWizard", enable);
        }

        public Builder enableAutoRepeat(boolean enable) {
            return put("enableAutoRepeat", enable);
        }

        public Builder enableAlbumCamera(boolean enable) {
            return put("enableAlbumCamera", enable);
        }

        public Builder enableLocalMusic(boolean enable) {
            return put("enableLocalMusic", enable);
        }

        public Builder enableTitlingAndSpecialEffectOuter(boolean enable) {
            return put("enableTitlingAndSpecialEffectOuter", enable);
        }

        public Builder setVoiceLayoutType(int type) {
            return put("voiceLayoutType", type);
        }

        public Builder setAlbumSupportFormat(int format) {
            return put("albumSupportFormat", format);
        }

        public Builder setVideoProportion(int proportion) {
            return put("videoProportion", proportion);
        }

        public Builder setFilterType(int type) {
            return put("filterType", type);
        }

        public Builder setMediaCountLimit(int limit) {
            return put("mediaCountLimit", limit);
        }

        public Builder setEditAndExportModuleVisibility(EditAndExportModules module, boolean visible) {
            return put("module." + module.name(), visible);
        }

        public Builder setClipEditingModuleVisibility(ClipEditingModules module, boolean visible) {
            return put("clipModule." + module.name(), visible);
        }

        public Builder enableMV(boolean enable, String url) {
            return put("enableMV", enable).put("mvUrl", url);
        }

        public Builder enableNewMV(boolean enable, String url) {
            return put("enableNewMV", enable).put("newMvUrl", url);
        }

        public Builder setEffectUrl(String url) {
            return put("effectUrl", url);
        }

        public Builder setMusicUrl(String url) {
            return put("musicUrl", url);
        }

        public Builder setNewMusicUrl(String url) {
            return put("newMusicUrl", url);
        }

        public Builder setCloudMusicUrl(String url) {
            return put("cloudMusicUrl", url);
        }

        /** The cloud music server and the credit shown for its music. */
        public Builder setNewCloudMusicUrl(String typeUrl, String url, String artist, String homeTitle,
                                           String homeUrl, String sign, String licenseUrl) {
            return put("newCloudMusicTypeUrl", typeUrl).put("newCloudMusicUrl", url)
                    .put("newCloudMusicArtist", artist).put("newCloudMusicHomeTitle", homeTitle)
                    .put("newCloudMusicHomeUrl", homeUrl).put("newCloudMusicSign", sign)
                    .put("newCloudMusicLicenseUrl", licenseUrl);
        }

        public Builder setSoundUrl(String typeUrl, String url) {
            return put("soundTypeUrl", typeUrl).put("soundUrl", url);
        }

        public Builder setResouceTypeUrl(String url) {
            return put("resouceTypeUrl", url);
        }

        public Builder setAEUrl(String url) {
            return put("aeUrl", url);
        }

        public Builder setTitlingUrl(String url) {
            return put("titlingUrl", url);
        }

        public Builder setFontUrl(String url) {
            return put("fontUrl", url);
        }

        public Builder setSpecialEffectsUrl(String url) {
            return put("specialEffectsUrl", url);
        }

        public Builder setFilterUrl(String url) {
            return put("filterUrl", url);
        }

        public Builder setTransitionUrl(String url) {
            return put("transitionUrl", url);
        }

        public UIConfiguration get() {
            return new UIConfiguration(new Bundle(mSettings));
        }
    }
}
