package com.braritor.topviewclips.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point that Glide's annotation processor would generate, written by hand. The cast holds
 * because GeneratedAppGlideModuleImpl makes Glide build GlideRequests.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
