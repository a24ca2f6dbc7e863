/*
 * Glide bitmap transformation that rotates images by a fixed angle, with its cache identity tied
 * to that angle.
 */
package com.braritor.topviewclips.ui.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "com.beumu.xiangyin.ui.transform.RotateTransformation";

    private int rotateRotationAngle = 0;

    public RotateTransformation(Context context, int rotateRotationAngle){
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);

        // Rotates the whole source with filtering, so a 200x100 bitmap turned by 90 degrees comes
        // back as 100x200.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    public String getId() {
        return "rotate" + rotateRotationAngle;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The angle is written as four big-endian bytes after the ID, so different angles get
        // different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(rotateRotationAngle).array());
    }

    @Override
    public int hashCode() {
        // equals and hashCode both depend only on the angle, keeping Glide's memory cache keys
        // consistent with the disk key.
        return ("" + rotateRotationAngle).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RotateTransformation && ((RotateTransformation)obj).rotateRotationAngle == rotateRotationAngle;
    }
}
