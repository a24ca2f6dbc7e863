// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.rd.veuisdk.model.ShortVideoInfoImp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's draft store. On a device the SDK's editor writes the drafts; here a test or a run
 * inserts the rows.
 * <p>
 * SQLite database "rdve_draft.db" in the app's databases folder, table "draft", one row a draft:
 * <pre>
 * id          INTEGER PRIMARY KEY AUTOINCREMENT
 * create_time INTEGER NOT NULL   creation time, milliseconds since the epoch
 * cover       TEXT               path of the cover image
 * duration    REAL NOT NULL      duration in seconds (default 0)
 * media       TEXT NOT NULL      paths of the media files, one a line ("\n"-joined)
 * </pre>
 */
public class DraftData {
    private static final String DATABASE = "rdve_draft.db";
    private static final String TABLE = "draft";
    private static final String[] COLUMNS = {"id", "create_time", "cover", "duration", "media"};
    private static final DraftData INSTANCE = new DraftData();

    private Context mContext;
    private SQLiteOpenHelper mHelper;

    public static DraftData getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the store of the given context's application (again only when that changes).
     */
    public synchronized void initilize(Context context) {
        Context app = context.getApplicationContext();
        if (app == mContext) {
            return;
        }
        if (mHelper != null) {
            mHelper.close();
        }
        mContext = app;
        mHelper = new Helper(app);
    }

    /**
     * @return the drafts, newest first; empty before {@link #initilize}
     */
    public List<ShortVideoInfoImp> getAllDraft() {
        return query(null, null);
    }

    /**
     * @return the draft, or null when there is none with that id
     */
    public ShortVideoInfoImp getSingleDraft(int id) {
        List<ShortVideoInfoImp> drafts = query("id = ?", new String[]{String.valueOf(id)});
        return drafts.isEmpty() ? null : drafts.get(0);
    }

    /**
     * @return true when the draft was there
     */
    public synchronized boolean delete(int id) {
        return mHelper != null
                && mHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    private synchronized List<ShortVideoInfoImp> query(String selection, String[] selectionArgs) {
        List<ShortVideoInfoImp> drafts = new ArrayList<>();
        if (mHelper == null) {
            return drafts;
        }
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, COLUMNS, selection, selectionArgs,
                null, null, "create_time DESC, id DESC")) {
            while (c.moveToNext()) {
                String media = c.getString(4);
                List<String> paths = media == null ? Collections.<String>emptyList()
                        : Arrays.asList(TextUtils.split(media, "\n"));
                drafts.add(new ShortVideoInfoImp(c.getInt(0), c.getLong(1), c.getString(2), c.getFloat(3), paths));
            }
        }
        return drafts;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " create_time INTEGER NOT NULL, cover TEXT, duration REAL NOT NULL DEFAULT 0,"
                    + " media TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
