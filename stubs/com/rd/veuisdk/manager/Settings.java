// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.manager;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * A configuration's settings, kept in a Bundle keyed by setting name (the setter's name without
 * "set").
 */
class Settings {
    final Bundle mSettings;

    Settings(Bundle settings) {
        mSettings = settings;
    }

    /** A copy of the settings. */
    public Bundle toBundle() {
        return new Bundle(mSettings);
    }

    abstract static class Builder<B extends Builder<B>> {
        final Bundle mSettings = new Bundle();

        @SuppressWarnings("unchecked")
        B put(String key, Object value) {
            if (value instanceof Boolean) {
                mSettings.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                mSettings.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                mSettings.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                mSettings.putDouble(key, (Double) value);
            } else if (value instanceof Parcelable) {
                mSettings.putParcelable(key, (Parcelable) value);
            } else if (value instanceof byte[]) {
                mSettings.putByteArray(key, (byte[]) value);
            } else {
                mSettings.putString(key, (String) value);
            }
            return (B) this;
        }
    }
}
