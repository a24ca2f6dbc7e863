/*
 * Static helpers that load images into ImageViews through the app's GlideApp request manager, each
 * fixing one mix of source, size, transforms and caching. Each helper starts a request for the
 * given context, chains its options and ends with into. That ties the load to the view and to the
 * lifecycle of that context. pauseRequests and resumeRequests act on the manager for a context.
 * loadOneTimeGif uses plain Glide instead: it reads the GIF's frame delays by reflection and posts
 * a callback on the view once the requested loops should have finished.
 */
package com.braritor.topviewclips.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.braritor.topviewclips.ui.transform.RotateTransformation;
import com.braritor.topviewclips.ui.transform.RoundedCornersTransformation;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 图片加载工具类
 */
public class GlideUtil {

    /**
     * @param mContext
     * @param url        Url加载方式
     * @param image_view
     */
    public static void setGlideImg(Context mContext, String url, ImageView image_view) {
        // With no override, the decode size comes from the ImageView's laid-out dimensions.
        GlideApp.with(mContext)
                .load(url)
                .dontAnimate()//去除渐入动画
                .into(image_view);
    }

    public static void setGlideImg(Context mContext, File imageFile, ImageView image_view) {
        GlideApp.with(mContext)
                .load(imageFile)
                .dontAnimate()//去除渐入动画
                .into(image_view);
    }

    /**
     * @param mContext
     * @param drawId     资源文件id
     * @param image_view
     */
    public static void setGlideImg(Context mContext, int drawId, ImageView image_view) {
        // drawId is an Android resource id. It is boxed to Integer and so resolves to the
        // load(Integer) overload rather than load(Object).
        GlideApp.with(mContext)
                .load(drawId)
                .dontAnimate()//去除渐入动画
                .into(image_view);
    }

    /**
     * 圆角为 R.dimen.x10
     *
     * @param mContext
     * @param url        Url加载方式
     * @param image_view
     */
    public static void setGlideImgRoundCorner(Context mContext, String url, ImageView image_view) {
        // CenterCrop runs first, so the corners are cut from the cropped image. The radius is
        // R.dimen.x10 converted to whole pixels for the current display.
        GlideApp.with(mContext)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCornersTransformation(mContext.getResources()
                                .getDimensionPixelSize(com.braritor.topviewclips.R.dimen.x10), 0)))
                .into(image_view);
    }

    /**
     * @param mContext
     * @param url        Url加载方式
     * @param image_view
     * @param corner
     * @param cornertype RoundedCornersTransformation.CornerType
     */
    public static void setGlideImgRoundCorner(Context mContext, String url, ImageView image_view, int corner,
                                              RoundedCornersTransformation.CornerType cornertype) {
        // corner and cornertype go to the rounding transformation unchanged, after the same
        // CenterCrop step as the overload above.
        GlideApp.with(mContext)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(corner, 0, cornertype)))
                .into(image_view);
    }

    /**
     * @param mContext
     * @param drawId     资源文件id
     * @param image_view
     * @param cornerType RoundedCornersTransformation.CornerType
     */
    public static void setGlideImgRoundCorner(Context mContext, int drawId, ImageView image_view, int corner, RoundedCornersTransformation.CornerType cornerType) {
        GlideApp.with(mContext)
                .load(drawId)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(corner, 0, cornerType)))
                .into(image_view);
    }

    /**
     * 设置gif
     *
     * @param mContext
     * @param drawId     资源文件id
     * @param image_view
     */
    public static void setGlideGifImg(Context mContext, int drawId, ImageView image_view) {
        // No transform, size override or dontAnimate is set, so the request keeps Glide's defaults
        // and decodes the resource in whatever form Glide detects.
        GlideApp.with(mContext)
                .load(drawId)
                .into(image_view);
    }

    /**
     * 设置gif 只播放一次
     * 待优化
     *
     * @param mContext
     * @param drawId     资源文件id
     * @param image_view
     */
    public static void setGlideGifImgPlayOnce(Context mContext, int drawId, ImageView image_view) {
        GlideApp.with(mContext)
                .load(drawId)
                .into(image_view);
    }

    /**
     * Used by loadOneTimeGif. gifPlayComplete runs from a timer posted on the view, not from an
     * event raised by the drawable.
     */
    public interface GifListener {
        void gifPlayComplete();
    }

    /**
     * 异步加载
     *
     * @param mContext
     * @param url        Url加载方式
     * @param image_view
     */
    public static void setGlideImgWithThumb(Context mContext, String url, ImageView image_view, float sizeMultiplier) {
        // The preview is the same image at sizeMultiplier of the view size. For example, 0.25 on a
        // 400-pixel view decodes a 100-pixel thumbnail, which the full load then replaces.
        GlideApp.with(mContext)
                .load(url)
                .thumbnail(sizeMultiplier)
                .dontAnimate()//去除渐入动画
                .into(image_view);
    }

    /**
     * 异步加载
     *
     * @param mContext
     * @param imgId   图片imgId
     * @param image_view
     */
    public static void setGlideImgWithThumb(Context mContext, int imgId, ImageView image_view, float sizeMultiplier) {
        GlideApp.with(mContext)
                .load(imgId)
                .thumbnail(sizeMultiplier)
                .dontAnimate()//去除渐入动画
                .into(image_view);
    }

    /**
     * 设置宽高
     *
     * @param mContext
     * @param url        Url加载方式
     * @param image_view
     */
    public static void setGlideImg(Context mContext, String url, ImageView image_view, int width, int height) {
        // override decodes at width by height pixels, whatever size the view itself has.
        GlideApp.with(mContext)
                .load(url)
                .override(width, height)
                .dontAnimate()//去除渐入动画
                .into(image_view);
    }

    /**
     * 设置宽高
     *
     * @param mContext
     * @param imgId   图片id
     * @param image_view
     */
    public static void setGlideImg(Context mContext, int imgId, ImageView image_view, int width, int height) {
        GlideApp.with(mContext)
                .load(imgId)
                .override(width, height)
                .dontAnimate()//去除渐入动画
                .into(image_view);
    }

    /**
     * The image is decoded at width by height and then rotated. The transformation receives the
     * application context rather than mContext.
     */
    public static void setGlideImgRotate(Context mContext, int rotated, String url, ImageView image_view, int width, int height) {
        GlideApp.with(mContext)
                .load(url)
                .override(width, height)
                .transform(new RotateTransformation(mContext.getApplicationContext(), rotated))
                .into(image_view);
    }

    /**
     * 设置宽高 设置静态图 禁用动画
     *
     * @param mContext
     * @param imgId   图片ImageView资源文件id
     * @param image_view
     */
    public static void setGlideImgWithWH(Context mContext, int imgId, ImageView image_view, int width, int height) {
        // asBitmap decodes a single static frame even from an animated source.
        // skipMemoryCache(true) keeps the result out of the memory cache, while the disk cache
        // still applies.
        GlideApp.with(mContext).asBitmap()
                .load(imgId)
                .skipMemoryCache(true)
                .override(width, height)
                .dontAnimate()
                .into(image_view);
    }

    /**
     * 设置宽高 设置静态图 禁用动画
     *
     * @param mContext
     * @param url    加载本地Url加载方式
     * @param image_view
     */
    public static void setGlideImgWithWH(Context mContext, String url, ImageView image_view, int width, int height) {
        GlideApp.with(mContext).asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .override(width, height)
                .dontAnimate()
                .into(image_view);
    }
    /**
     * @param mContext
     * @param url        Url加载方式
     * @param image_view
     */
    public static void setGlideImgByCenterCrop(Context mContext, String url, ImageView image_view) {
        // Only CenterCrop is applied. Without an override, the crop targets the view's measured
        // size.
        GlideApp.with(mContext)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into(image_view);
    }

    /**
     * 加载圆形头像
     *
     * @param mContext
     * @param url
     * @param image_view
     */
    public static void setRoundImg(Context mContext, String url, ImageView image_view) {
        // Circle crop with DiskCacheStrategy.NONE and skipMemoryCache(true) stores nothing, so
        // every call fetches the url again from its source.
        RequestOptions picOptions = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        GlideApp.with(mContext)
                .load(url)
                .apply(picOptions)
                .into(image_view);
    }


    /**
     * 恢复加载图片
     */
    public static void resumeRequests(Context mContext) {
        // Restarts the loads that pauseRequests stopped on the same context's manager.
        GlideApp.with(mContext).resumeRequests();
    }

    /**
     * 暂停加载图片
     */
    public static void pauseRequests(Context mContext) {
        // Stops in-progress and queued loads for this context's manager without discarding them,
        // so resumeRequests can restart them.
        GlideApp.with(mContext).pauseRequests();
    }

    /**
     * 播放GIF 指定次数
     *
     * @param context
     * @param rs
     * @param gif_view
     * @param loopCount
     * @param listener
     */
    public static void loadOneTimeGif(Context context, Object rs, ImageView gif_view, int loopCount, GifListener listener) {
        // Uses plain Glide rather than GlideApp. asGif makes the load fail into onLoadFailed when
        // the source does not decode as a GIF.
        Glide.with(context).asGif()
                .load(rs)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide run its normal error handling. The
                        // GifListener is never called when the load fails.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Reaches the decoder by reflection through GifDrawable.state,
                        // GifState.frameLoader and GifFrameLoader.gifDecoder. A missing field,
                        // class or method lands in the catch blocks, and then no callback is
                        // posted.
                        try {
                            Field stateField = GifDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);

                            Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                            gifFrameLoaderField.setAccessible(true);

                            Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);

                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            // Walks the chain from the drawable to its decoder. Each get works
                            // only because of the setAccessible call made above it.
                            Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(stateField.get(resource)));
                            Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelay.setAccessible(true);
                            //设置播放次数
                            resource.setLoopCount(loopCount);
                            //获得总帧数
                            int count = resource.getFrameCount();
                            // The summed time is multiplied by Math.max(loopCount, 1). A loop
                            // count of 0 or below therefore still waits one full pass before the
                            // callback.
                            int delay = 0;
                            // Summed delays are in milliseconds; three frames of 100 ms played
                            // twice post the callback after 600 ms.
                            for (int i = 0; i < count; i++) {
                                //计算每一帧所需要的时间进行累加
                                delay += (int) getDelay.invoke(gifDecoder, i);
                            }
                            //在gif播放完成后进行回调
                            gif_view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check means a caller may pass no listener and still
                                    // have the loop count applied.
                                    if (listener != null)
                                        listener.gifPlayComplete();
                                }
                            }, delay * Math.max(loopCount, 1));
                        } catch (NoSuchFieldException e) {
                            // Each failure only prints its stack trace. The GIF still displays,
                            // but the listener is never called.
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide put the drawable on gif_view and start
                        // playback as usual.
                        return false;
                    }
                })
                .into(gif_view);
    }
}
