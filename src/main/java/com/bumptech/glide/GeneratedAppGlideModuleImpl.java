/*
 * Gives Glide the app's configuration by forwarding each module hook to a DefaultAppGlideModule
 * created once at construction, and supplies a request-manager factory that builds GlideRequests.
 * Glide consults it when it first initialises, before any GlideApp.with call.
 */
package com.bumptech.glide;

import android.content.Context;

import com.braritor.topviewclips.utils.DefaultAppGlideModule;
import com.braritor.topviewclips.utils.GlideRequests;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for DefaultAppGlideModule, written by hand.
 * Glide finds it by this name and builds it reflectively through the (Context) constructor.
 */
@SuppressWarnings("deprecation")
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final DefaultAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new DefaultAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also looks for modules declared in the manifest is left to the app
        // module's own answer.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means Glide skips none of the library modules it discovers.
        return Collections.emptySet();
    }

    /**
     * Makes every request manager a GlideRequests, so GlideApp.with's cast holds.
     */
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                                        RequestManagerTreeNode treeNode, Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
