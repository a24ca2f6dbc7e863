package com.braritor.topviewclips.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.braritor.topviewclips.AppImpl;
import com.braritor.topviewclips.ui.activity.VideoPreviewActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File, media and date helpers around the SDK.
 */
public class SDKUtils {

    /**
     * True only for an existing, non-empty file; false for a null or empty path.
     */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /**
     * Copies an asset to destPath, creating its parent folders. A failed copy leaves no partial
     * file behind, so isValidFile will not take it for a good one.
     *
     * @return whether the copy succeeded
     */
    public static boolean assetRes2File(AssetManager assetManager, String assetName, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetName);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            dest.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Opens VideoPreviewActivity on the video. A context that is not an Activity starts it in a
     * new task.
     */
    public static void onPlayVideo(Context context, String path) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("file_path", path);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds the exported video to the device's gallery by a media scan. The application context
     * is used, so a screen that finishes right after does not leak the scanner connection.
     */
    public static void onVideoExport(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Draws text centred in white on a black square image and saves it as a PNG in the app's
     * folder, for a video trailer. Text wider than the image less the padding on both sides is
     * shrunk to fit. For example (context, "秀友", 480, 50, 50) gives a 480x480 image with 50 px
     * text.
     *
     * @param size     the image's width and height, in px
     * @param textSize in px
     * @param padding  the least room left of and right of the text, in px
     * @return the PNG's path, or null when it cannot be saved
     */
    public static String createVideoTrailerImage(Context context, String text, int size, int textSize, int padding) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        int room = size - 2 * padding;
        if (textWidth > room && room > 0) {
            paint.setTextSize(textSize * room / textWidth);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The baseline that puts the text's middle at the image's middle.
        float baseline = size / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, size / 2f, baseline, paint);

        String path = ((AppImpl) context.getApplicationContext()).getCustomPath() + "/video_trailer.png";
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
            bitmap.recycle();
        }
    }

    /**
     * A work's name from its date, e.g. "VID_20261218_143005".
     */
    public static String getFileNameByDate(long millis) {
        return new SimpleDateFormat("'VID_'yyyyMMdd_HHmmss", Locale.US).format(new Date(millis));
    }

    /**
     * A work's time as "MM-dd HH:mm", e.g. "02-03 14:15".
     */
    public static String getDate(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
