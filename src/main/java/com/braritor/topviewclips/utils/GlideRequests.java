/*
 * Subclasses Glide's RequestManager so that the requests it hands out are GlideRequest builders
 * and its stored options are GlideOptions. The as method is the factory: it binds a new
 * GlideRequest to this manager, its Glide instance and its context. The remaining overrides
 * forward to the superclass and cast back to the narrower types. Those casts depend on the
 * superclass creating its requests through as.
 */
package com.braritor.topviewclips.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager
{

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Keeps the stored options typed as GlideOptions. Any other RequestOptions is copied onto a
     * fresh GlideOptions through apply, so plain options passed in still take effect.
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet)
    {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    /**
     * Every builder this manager creates through as is a GlideRequest. The casts in asBitmap,
     * asGif, asDrawable, the load overloads and the download methods depend on that.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            Class<ResourceType> resourceClass)
    {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * Synchronized like the superclass method, so the defaults are not changed while another
     * thread is reading them. This method merges options into the current defaults, whereas
     * setDefaultRequestOptions below replaces them.
     */
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions( RequestOptions options)
    {
        return (GlideRequests)super.applyDefaultRequestOptions(options);
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions(RequestOptions options)
    {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public GlideRequests addDefaultRequestListener( RequestListener<Object> requestListener)
    {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    /**
     * Requests a Bitmap, so an animated source yields only its first frame. asGif below asks for
     * an animated GifDrawable instead.
     */
    @Override
    public GlideRequest<Bitmap> asBitmap()
    {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<GifDrawable> asGif()
    {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> asDrawable()
    {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * The load overloads produce Drawable requests, the manager's default resource type when no as
     * call comes first.
     */
    @Override
    public GlideRequest<Drawable> load( Bitmap bitmap)
    {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load( Drawable drawable)
    {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(String string)
    {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load( Uri uri)
    {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load( File file)
    {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer resourceId)
    {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url)
    {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load( byte[] model)
    {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    public GlideRequest<Drawable> load( Object model)
    {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * download sets the model in the same step. downloadOnly and asFile return a File request
     * whose model is supplied by a later load call.
     */
    @Override
    public GlideRequest<File> downloadOnly()
    {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    public GlideRequest<File> download( Object model)
    {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    public GlideRequest<File> asFile()
    {
        return (GlideRequest<File>) super.asFile();
    }
}
