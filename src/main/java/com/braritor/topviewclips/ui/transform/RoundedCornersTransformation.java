package com.braritor.topviewclips.ui.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners that CornerType names (ALL by default) with the given radius in px. The
 * margin insets the drawn area on every side and leaves the border transparent.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Feeds the disk cache key; changing it makes every cached result miss.
     */
    private static final String ID = "com.braritor.topviewclips.ui.transform.RoundedCornersTransformation";

    /**
     * Which corners are rounded, in the order top-left, top-right, bottom-right, bottom-left.
     */
    public enum CornerType {
        ALL(true, true, true, true),
        TOP_LEFT(true, false, false, false),
        TOP_RIGHT(false, true, false, false),
        BOTTOM_RIGHT(false, false, true, false),
        BOTTOM_LEFT(false, false, false, true),
        TOP(true, true, false, false),
        BOTTOM(false, false, true, true),
        LEFT(true, false, false, true),
        RIGHT(false, true, true, false);

        private final boolean[] corners;

        CornerType(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
            corners = new boolean[]{topLeft, topRight, bottomRight, bottomLeft};
        }
    }

    private int radius;
    private int margin;
    private CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pool clears the bitmap it hands out, so the margin and cut corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // Each corner takes an (x, y) radius pair; corners not named stay square.
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            if (cornerType.corners[i]) {
                radii[i * 2] = radius;
                radii[i * 2 + 1] = radius;
            }
        }
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);

        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Radius, margin and corner type follow the ID as 4 big-endian bytes each.
        messageDigest.update(ByteBuffer.allocate(12).putInt(radius).putInt(margin)
                .putInt(cornerType.ordinal()).array());
    }

    /**
     * Equality and hashCode depend on radius, margin and corner type, so equal settings share one
     * cached result.
     */
    @Override
    public int hashCode() {
        return (ID + radius + "_" + margin + "_" + cornerType.name()).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) obj;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }
}
