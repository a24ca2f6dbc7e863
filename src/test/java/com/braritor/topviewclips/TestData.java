package com.braritor.topviewclips;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;

import com.rd.veuisdk.database.DraftData;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Input the tests make: drafts in the SDK's draft store (as its editor writes them on a device)
 * and video files whose metadata the media retriever reports.
 */
public final class TestData {
    private TestData() {
    }

    /** Inserts a draft row and returns its id. */
    public static int insertDraft(Context context, long createTime, String cover, float duration, String... media) {
        DraftData.getInstance().initilize(context);
        DraftData.getInstance().getAllDraft(); // creates the table
        SQLiteDatabase db = context.openOrCreateDatabase("rdve_draft.db", Context.MODE_PRIVATE, null);
        ContentValues row = new ContentValues();
        row.put("create_time", createTime);
        row.put("cover", cover);
        row.put("duration", duration);
        row.put("media", String.join("\n", media));
        int id = (int) db.insert("draft", null, row);
        db.close();
        return id;
    }

    /** Writes a file of the given size and registers its duration and frame size with the retriever. */
    public static File video(File file, int bytes, long durationMs, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        return file;
    }
}
