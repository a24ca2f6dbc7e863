// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.rd.veuisdk.manager.CameraConfiguration;
import com.rd.veuisdk.manager.ExportConfiguration;
import com.rd.veuisdk.manager.TrimConfiguration;
import com.rd.veuisdk.manager.UIConfiguration;

/**
 * Holds the configurations the SDK's screens use: the latest of each one installed. Made by
 * {@link SdkEntry#initialize}.
 */
public class SdkService {
    private static final Gson GSON = new Gson();

    private ExportConfiguration mExportConfig;
    private UIConfiguration mUIConfig;
    private CameraConfiguration mCameraConfig;
    private TrimConfiguration mTrimConfig;

    SdkService() {
    }

    /** A null argument leaves that configuration as it was. */
    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig) {
        if (exportConfig != null) {
            mExportConfig = exportConfig;
        }
        if (uiConfig != null) {
            mUIConfig = uiConfig;
        }
    }

    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig,
                                  CameraConfiguration cameraConfig) {
        initConfiguration(exportConfig, uiConfig);
        initConfiguration(cameraConfig);
    }

    public void initConfiguration(CameraConfiguration cameraConfig) {
        mCameraConfig = cameraConfig;
    }

    public void initTrimConfiguration(TrimConfiguration trimConfig) {
        mTrimConfig = trimConfig;
    }

    /**
     * The installed configurations' settings, under "ui_config", "export_config", "camera_config"
     * and "trim_config" (those installed only).
     */
    Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (mUIConfig != null) {
            bundle.putBundle("ui_config", mUIConfig.toBundle());
        }
        if (mExportConfig != null) {
            bundle.putBundle("export_config", mExportConfig.toBundle());
        }
        if (mCameraConfig != null) {
            bundle.putBundle("camera_config", mCameraConfig.toBundle());
        }
        if (mTrimConfig != null) {
            bundle.putBundle("trim_config", mTrimConfig.toBundle());
        }
        return bundle;
    }

    /**
     * Stores the object as JSON under key.
     *
     * @return whether it was stored
     */
    public static boolean saveObject(SharedPreferences preferences, String key, Object object) {
        try {
            return preferences.edit().putString(key, GSON.toJson(object)).commit();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * @return the object stored under key, read as defaultValue's class; defaultValue when there
     * is none or it can't be read
     */
    @SuppressWarnings("unchecked")
    public static <T> T restoreObject(SharedPreferences preferences, String key, T defaultValue) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            T value = (T) GSON.fromJson(json, defaultValue.getClass());
            return value != null ? value : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
