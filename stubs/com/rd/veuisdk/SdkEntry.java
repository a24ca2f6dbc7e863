// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.Trailer;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.models.Watermark;
import com.rd.veuisdk.database.DraftData;
import com.rd.veuisdk.manager.EditObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Entry of the SDK: opens its screens, exports and deletes drafts.
 * <p>
 * A screen is started on the given Activity, for a result under the given request code, with an
 * Intent whose action is "com.rd.veuisdk.action." + the screen: SELECT_MEDIA, ALBUM, RECORD, EDIT,
 * TRIM, QUIK, ANIMATION, MUSIC_FILTER, VIRTUAL_AUDIO_FILTER, SILHOUETTE, ALIEN, AE_ANIMATION,
 * SPLICE or EDIT_DRAFT. Its extras: "media_paths" (ArrayList of String) with the media it was given,
 * the call's own values (named at each call), and the configurations installed in
 * {@link SdkService} as Bundles "ui_config", "export_config", "camera_config" and "trim_config".
 * Whoever plays the screen's part sends its result back to the caller's onActivityResult.
 * <p>
 * The renderer is not rebuilt: an export reports progress and copies the first media file.
 */
public final class SdkEntry {
    private static final String TAG = "SdkEntry";
    private static final String ACTION_PREFIX = "com.rd.veuisdk.action.";
    private static final String EXTRA_MEDIA_PATHS = "media_paths";
    /** Result of an export whose media can't be read or whose output can't be written. */
    private static final int RESULT_FAILED = -1;
    private static final int EXPORT_STEPS = 4;

    private static SdkService sService;
    private static ExportTask sExport;

    private SdkEntry() {
    }

    /**
     * @param customPath the SDK's working folder; the stand-in keeps no files there
     */
    public static void initialize(Context context, String customPath) {
        sService = new SdkService();
    }

    public static boolean isInitialized() {
        return sService != null;
    }

    /** @return null until {@link #initialize} */
    public static SdkService getSdkService() {
        return sService;
    }

    /** @return false: this is the full SDK */
    public static boolean isLite(Context context) {
        return false;
    }

    public static void selectMedia(Context context, int requestCode) {
        start(context, "SELECT_MEDIA", null, null, requestCode);
    }

    /** Opens the media picker with no result. */
    public static void selectMedia(Context context) {
        start(context, "SELECT_MEDIA", null, null, -1);
    }

    /** @param formatType the media the album offers, extra "format_type" */
    public static void openAlbum(Context context, int formatType, int requestCode) {
        Bundle extras = new Bundle();
        extras.putInt("format_type", formatType);
        start(context, "ALBUM", null, extras, requestCode);
    }

    public static void record(Context context, int requestCode) {
        start(context, "RECORD", null, null, requestCode);
    }

    public static void editMedia(Context context, List<String> paths, int requestCode)
            throws InvalidArgumentException {
        start(context, "EDIT", require(paths), null, requestCode);
    }

    /** Opens the editor on a trimmed video, its values in extra "edit_object". */
    public static void editMedia(Context context, EditObject editObject, int requestCode)
            throws InvalidArgumentException {
        if (editObject == null) {
            throw new InvalidArgumentException("No media to edit");
        }
        Bundle values = editObject.toBundle();
        Bundle extras = new Bundle();
        extras.putBundle("edit_object", values);
        start(context, "EDIT", Collections.singletonList(require(values.getString("path"))), extras, requestCode);
    }

    public static void trimVideo(Context context, String path, int requestCode)
            throws InvalidArgumentException {
        start(context, "TRIM", Collections.singletonList(require(path)), null, requestCode);
    }

    public static void quik(Context context, List<String> paths, int requestCode)
            throws InvalidArgumentException {
        start(context, "QUIK", require(paths), null, requestCode);
    }

    /** @param defaultAnimation true for the default animation, false for key frames; extra "default_animation" */
    public static void onAnimation(Context context, List<String> paths, boolean defaultAnimation, int requestCode) {
        Bundle extras = new Bundle();
        extras.putBoolean("default_animation", defaultAnimation);
        start(context, "ANIMATION", paths, extras, requestCode);
    }

    public static void musicFilter(Context context, List<String> paths, int requestCode)
            throws InvalidArgumentException {
        start(context, "MUSIC_FILTER", require(paths), null, requestCode);
    }

    public static void virtualAudioFilter(Context context, List<String> paths, int requestCode)
            throws InvalidArgumentException {
        start(context, "VIRTUAL_AUDIO_FILTER", require(paths), null, requestCode);
    }

    public static void silhouette(Context context, String path, int requestCode)
            throws InvalidArgumentException {
        start(context, "SILHOUETTE", Collections.singletonList(require(path)), null, requestCode);
    }

    public static void alien(Context context, List<String> paths, int requestCode)
            throws InvalidArgumentException {
        start(context, "ALIEN", require(paths), null, requestCode);
    }

    /** @param images whether the template is filled with pictures; extra "images" */
    public static void AEAnimation(Context context, List<String> paths, int requestCode, boolean images)
            throws InvalidArgumentException {
        Bundle extras = new Bundle();
        extras.putBoolean("images", images);
        start(context, "AE_ANIMATION", require(paths), extras, requestCode);
    }

    public static void splice(Context context, List<String> paths, int requestCode)
            throws InvalidArgumentException {
        start(context, "SPLICE", require(paths), null, requestCode);
    }

    /** Opens the editor on a draft: its media, and its id in extra "draft_id". */
    public static void onEditDraft(Context context, IShortVideoInfo draft, int requestCode)
            throws InvalidArgumentException {
        Bundle extras = new Bundle();
        extras.putInt("draft_id", require(draft).getId());
        start(context, "EDIT_DRAFT", require(mediaPaths(draft)), extras, requestCode);
    }

    /** @return true when the draft was in the draft store */
    public static boolean deleteDraft(Context context, IShortVideoInfo draft) {
        if (draft == null) {
            return false;
        }
        DraftData drafts = DraftData.getInstance();
        drafts.initilize(context);
        return drafts.delete(draft.getId());
    }

    /**
     * Exports the media to outPath. The config is logged; it, the watermark and the trailer are not
     * rendered.
     */
    public static void exportVideo(Context context, VideoConfig config, List<String> paths, String outPath,
                                   Watermark watermark, Trailer trailer, ExportListener listener)
            throws InvalidArgumentException {
        Log.i(TAG, "exportVideo " + config + " to " + outPath);
        startExport(require(paths), require(outPath), listener);
    }

    /**
     * Exports a draft into DCIM/rdve on external storage, named from the date.
     *
     * @return the output path, before any callback but onExportStart has run
     */
    public static String onExportDraft(Context context, IShortVideoInfo draft, ExportListener listener)
            throws InvalidArgumentException {
        List<String> paths = require(mediaPaths(require(draft)));
        String name = new SimpleDateFormat("'VID_'yyyyMMdd_HHmmss'.mp4'", Locale.US).format(new Date());
        String outPath = new File(Environment.getExternalStorageDirectory(), "DCIM/rdve/" + name).getPath();
        startExport(paths, outPath, listener);
        return outPath;
    }

    /** Ends the running export with {@link VirtualVideo#RESULT_SAVE_CANCEL}. */
    public static void cancelExport() {
        if (sExport != null) {
            sExport.finish(VirtualVideo.RESULT_SAVE_CANCEL);
        }
    }

    private static void start(Context context, String screen, List<String> paths, Bundle extras,
                              int requestCode) {
        Intent intent = new Intent(ACTION_PREFIX + screen);
        if (paths != null) {
            intent.putStringArrayListExtra(EXTRA_MEDIA_PATHS, new ArrayList<>(paths));
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (sService != null) {
            intent.putExtras(sService.toBundle());
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Without an Activity there is no result to return.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static List<String> require(List<String> paths) throws InvalidArgumentException {
        if (paths == null || paths.isEmpty()) {
            throw new InvalidArgumentException("No media");
        }
        return paths;
    }

    private static String require(String path) throws InvalidArgumentException {
        if (TextUtils.isEmpty(path)) {
            throw new InvalidArgumentException("No path");
        }
        return path;
    }

    private static IShortVideoInfo require(IShortVideoInfo draft) throws InvalidArgumentException {
        if (draft == null) {
            throw new InvalidArgumentException("No draft");
        }
        return draft;
    }

    private static List<String> mediaPaths(IShortVideoInfo draft) {
        List<String> paths = new ArrayList<>();
        for (Scene scene : draft.getSceneList()) {
            for (MediaObject media : scene.getAllMedia()) {
                paths.add(media.getMediaPath());
            }
        }
        return paths;
    }

    private static void startExport(List<String> paths, String outPath, ExportListener listener)
            throws InvalidArgumentException {
        if (listener == null) {
            throw new InvalidArgumentException("No export listener");
        }
        sExport = new ExportTask(paths, outPath, listener);
        listener.onExportStart();
        sExport.mHandler.post(sExport);
    }

    /**
     * Runs an export on the main looper, one progress step a message, then copies the first media
     * file to the output.
     */
    private static final class ExportTask implements Runnable {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final List<String> mPaths;
        private final String mOutPath;
        private final ExportListener mListener;
        private int mStep;

        ExportTask(List<String> paths, String outPath, ExportListener listener) {
            mPaths = new ArrayList<>(paths);
            mOutPath = outPath;
            mListener = listener;
        }

        @Override
        public void run() {
            if (mStep == 0 && !allFilesExist()) {
                finish(RESULT_FAILED);
            } else if (mStep < EXPORT_STEPS) {
                mStep++;
                if (mListener.onExporting(mStep * 100 / EXPORT_STEPS, 100)) {
                    mHandler.post(this);
                } else {
                    finish(VirtualVideo.RESULT_SAVE_CANCEL);
                }
            } else {
                finish(copy(new File(mPaths.get(0)), new File(mOutPath))
                        ? VirtualVideo.RESULT_SUCCESS : RESULT_FAILED);
            }
        }

        void finish(int result) {
            mHandler.removeCallbacks(this);
            if (sExport == this) {
                sExport = null;
            }
            mListener.onExportEnd(result);
        }

        private boolean allFilesExist() {
            for (String path : mPaths) {
                if (path == null || !new File(path).isFile()) {
                    return false;
                }
            }
            return true;
        }

        private static boolean copy(File source, File target) {
            File folder = target.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return true;
            } catch (IOException e) {
                target.delete();
                return false;
            }
        }
    }
}
