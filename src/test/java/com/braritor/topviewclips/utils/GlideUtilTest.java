/*
 * Exercises GlideUtil's loaders on real files written to the cache directory. Each target
 * ImageView is attached to the activity at 100x100, so Glide has a size to load at. Glide decodes
 * on background threads, so awaitDrawables alternates between draining the main looper and
 * sleeping until every view has a drawable. The GIF test then advances Robolectric's paused clock
 * to pin down when the callback runs. Glide.tearDown after each test clears Glide's shared
 * instance, so one test's caches and threads don't carry into the next.
 */
package com.braritor.topviewclips.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GlideUtilTest {
    /**
     * Built in memory so the test needs no asset file; the test checks that Glide decodes two
     * frames from it.
     */
    private static final byte[] TWO_FRAME_GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, (byte) 0xF9, 4, 0, 20, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
    private Activity activity;
    private LinearLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Plain, sized, rounded-corner, rotated and circle loads of an 80x40 picture each put their bitmap into the view. */
    @Test
    public void loadsPictureIntoViewWithEachTransformation() throws Exception {
        File picture = new File(activity.getCacheDir(), "wide.png");
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        String path = picture.getPath();
        // imageView() attaches each view at 100x100, and the expected sizes below depend on that.
        ImageView plain = imageView(), sized = imageView(), rounded = imageView(), rotated = imageView(), circle = imageView();

        GlideUtil.setGlideImg(activity, path, plain);
        GlideUtil.setGlideImg(activity, path, sized, 40, 20);
        GlideUtil.setGlideImgRoundCorner(activity, path, rounded);
        GlideUtil.setGlideImgRotate(activity, 90, path, rotated, 80, 40);
        GlideUtil.setRoundImg(activity, path, circle);
        awaitDrawables(plain, sized, rounded, rotated, circle);

        // An 80x40 picture scaled to the 100-wide view keeps its 2:1 ratio, giving 100x50. The
        // sized load asks for 40x20. The rotated load asks for 80x40, and the 90-degree turn swaps
        // that to 40x80. The rounded and circle loads fill the square view at 100x100.
        assertSize(100, 50, plain);
        assertSize(40, 20, sized);
        assertSize(100, 100, rounded);
        assertSize(40, 80, rotated);
        assertSize(100, 100, circle);
    }

    /** A GIF load shows the animation and calls back once its loops of the frames' delays (2 × (100 + 200 ms)) have passed. */
    @Test
    public void gifLoadCallsBackAfterItsLoopsPlay() throws Exception {
        File gif = new File(activity.getCacheDir(), "two.gif");
        Files.write(gif.toPath(), TWO_FRAME_GIF);
        // A one-element array lets the anonymous subclass write the time, since captured locals
        // must be effectively final.
        long[] shownAt = {-1};
        ImageView view = new ImageView(activity) {
            @Override
            public void setImageDrawable(Drawable drawable) {
                // Only the first GifDrawable sets the time, so the timing below starts when the
                // animation first appears.
                if (drawable instanceof GifDrawable && shownAt[0] < 0) {
                    shownAt[0] = SystemClock.uptimeMillis();
                }
                super.setImageDrawable(drawable);
            }
        };
        root.addView(view, new LinearLayout.LayoutParams(100, 100));
        AtomicBoolean played = new AtomicBoolean();

        GlideUtil.loadOneTimeGif(activity, gif, view, 2, () -> played.set(true));
        awaitDrawables(view);

        assertTrue(view.getDrawable() instanceof GifDrawable);
        assertEquals(2, ((GifDrawable) view.getDrawable()).getFrameCount());
        // One millisecond before the two loops end, the callback must not have run; at exactly 600
        // ms it must have, which pins the boundary on both sides.
        idleUntil(shownAt[0] + 599);
        assertFalse(played.get());
        idleUntil(shownAt[0] + 600);
        assertTrue(played.get());
    }

    private static void idleUntil(long uptimeMillis) {
        // Math.max keeps a target that has already passed at an idle of zero instead of a negative
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, uptimeMillis - SystemClock.uptimeMillis())));
    }

    private ImageView imageView() {
        ImageView view = new ImageView(activity);
        root.addView(view, new LinearLayout.LayoutParams(100, 100));
        return view;
    }

    private static void awaitDrawables(ImageView... views) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds; on timeout it returns quietly and
        // assertSize or the GIF checks report the missing drawable.
        for (int i = 0; i < 200; i++) {
            // idle() runs the results Glide posts to the main thread, and the sleep gives its
            // decoder threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (ImageView view : views) {
                all &= view.getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(25);
        }
    }

    private static void assertSize(int width, int height, ImageView view) {
        Drawable drawable = view.getDrawable();
        assertNotNull(drawable);
        // Comparing a single "WxH" string makes a failure show both dimensions at once.
        assertEquals(width + "x" + height, drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
    }
}
