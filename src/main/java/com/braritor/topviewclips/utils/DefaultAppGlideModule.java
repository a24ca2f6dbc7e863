/*
 * Configures Glide for the whole app. It logs the heap limit in megabytes and swaps the default
 * memory cache for an LRU cache sized from that limit.
 */
package com.braritor.topviewclips.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.orhanobut.logger.Logger;

@GlideModule
public class DefaultAppGlideModule extends AppGlideModule {

    public static final String TAG = DefaultAppGlideModule.class.getSimpleName();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Size in Bytes
        Logger.i("maxMemory: " + (int) Runtime.getRuntime().maxMemory() / 1024 / 1024 + "MB");
        // This is a quarter of the maximum heap, in bytes. For example, a 256 MB heap gives a 64
        // MB image cache.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 4;
        // 缓存到MemoryCache的大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
    }
}
