/*
 * Robolectric tests for how HomeActivity handles results from the SDK's screens. Each test starts
 * a HomeActivity, optionally after saving a ConfigData under "CONFIG_DATA" in the "demo"
 * preferences. It then delivers request codes and result intents through callOnActivityResult or
 * receiveResult and checks the next screen launched. A launch is identified by its
 * "com.rd.veuisdk.action." action suffix, its request code and its "media_paths" list. Playback is
 * checked through the VideoPreviewActivity intent and its "file_path" extra.
 */
package com.braritor.topviewclips.ui.activity;

import static android.app.Activity.RESULT_OK;
import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.braritor.topviewclips.AppImpl;
import com.braritor.topviewclips.R;
import com.braritor.topviewclips.TestData;
import com.braritor.topviewclips.dialog.AudioConfigDialog;
import com.braritor.topviewclips.dialog.ConfigData;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.SdkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SdkResultHandlersTest {
    /**
     * The request code that every edit-type launch is expected under, including all the effect
     * flows.
     */
    private static final int EDIT = 0x66;

    @Before
    public void freshSdkConfiguration() {
        // Runs before each test, so SdkEntry is reinitialized with the application and a null
        // second argument every time.
        SdkEntry.initialize(RuntimeEnvironment.getApplication(), null);
    }

    /** The edited result of the picker that work_create opens is added to the gallery and played; no path does nothing; the album player plays the first path. */
    @Test
    public void editResultIsScannedAndPlayedAndAlbumPlayerPlaysFirstPath() throws Exception {
        HomeActivity home = start(null);
        // Waits just over half a second of real time before the click; this test depends on that
        // gap for work_create to launch the picker.
        Thread.sleep(510);
        home.findViewById(R.id.work_create).performClick();
        IntentForResult picker = next(home);
        // The picker opens under EDIT and carries no media_paths list.
        assertScreen(picker, "SELECT_MEDIA", EDIT);
        // An "edit_result" path is both added to the media scanner and played.
        answer(home, picker, RESULT_OK, new Intent().putExtra("edit_result", "/sdcard/out.mp4"));
        assertEquals(Collections.singleton("/sdcard/out.mp4"), ShadowMediaScannerConnection.getSavedPaths());
        assertPlays(home, "/sdcard/out.mp4");
        // A result with no "edit_result" extra, and then one with no data at all, each start
        // nothing and scan nothing, so the saved path count stays at 1.
        answer(home, picker, RESULT_OK, new Intent());
        answer(home, picker, RESULT_OK, null);
        assertNull(lastStarted(home));
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        // Request 0x3f4 plays only the first of the album's paths.
        shadowOf(home).callOnActivityResult(0x3f4, RESULT_OK, album("/a.mp4", "/b.mp4"));
        assertPlays(home, "/a.mp4");
    }

    /** Short-video album: under 15 s and square edits all paths, else trims the first; trim result edits with crop and times; codes 11 and 10 switch camera and album. */
    @Test
    public void shortVideoAlbumEditsShortSquareClipsTrimsOthersAndSwitchesWithCamera() throws Exception {
        HomeActivity home = start(null);
        String square = video(home, "square.mp4", 12000, 720, 720);
        String wide = video(home, "wide.mp4", 12000, 1280, 720);
        String longSquare = video(home, "long.mp4", 15000, 720, 720);
        // Request 0x6f with a 12 s square clip first sends every path to EDIT.
        shadowOf(home).callOnActivityResult(0x6f, RESULT_OK, album(square, wide));
        assertScreen(next(home), "EDIT", EDIT, square, wide);
        // With the 1280x720 clip first, the shape test fails, so only that clip goes to TRIM under
        // 0x70; only the first clip decides.
        shadowOf(home).callOnActivityResult(0x6f, RESULT_OK, album(wide, square));
        assertScreen(next(home), "TRIM", 0x70, wide);
        // A square clip of exactly 15000 ms is also trimmed, so the duration limit is strictly
        // below 15 s.
        shadowOf(home).callOnActivityResult(0x6f, RESULT_OK, album(longSquare, square));
        IntentForResult trim = next(home);
        assertScreen(trim, "TRIM", 0x70, longSquare);
        Rect crop = new Rect(0, 0, 720, 720);
        // A trim of 1.5 s to 9 s with a 720x720 crop leads to EDIT. Its "edit_object" bundle holds
        // the crop as a RectF along with the start and end times.
        answer(home, trim, RESULT_OK, trimmed(longSquare, 1.5f, 9f, crop));
        IntentForResult edit = next(home);
        assertScreen(edit, "EDIT", EDIT, longSquare);
        Bundle object = edit.intent.getBundleExtra("edit_object");
        assertEquals(new RectF(crop), object.getParcelable("cropRect"));
        assertEquals(1.5f, object.getFloat("startTime"), 0);
        assertEquals(9f, object.getFloat("endTime"), 0);
        // Result code 11, which is not RESULT_OK, from the album switches to RECORD under 0x6e.
        shadowOf(home).callOnActivityResult(0x6f, 11, null);
        IntentForResult camera = next(home);
        assertScreen(camera, "RECORD", 0x6e);
        // Result code 10 from that camera switches back to ALBUM under 0x6f with format_type 1.
        answer(home, camera, 10, null);
        IntentForResult albumScreen = next(home);
        assertScreen(albumScreen, "ALBUM", 0x6f);
        assertEquals(1, albumScreen.intent.getIntExtra("format_type", -1));
        // A video captured by the camera goes straight to EDIT.
        answer(home, camera, RESULT_OK, new Intent().putExtra("intent_key_video_path", square));
        assertScreen(next(home), "EDIT", EDIT, square);
    }

    /** Camera result: the album format sends a matching capture to the picker, the MV flag installs the short-video setup, codes 10 and 11 switch album and camera. */
    @Test
    public void cameraResultFollowsAlbumFormatAndMvFlagAndSwitchesWithAlbum() {
        ConfigData picturesOnly = new ConfigData();
        picturesOnly.albumSupportFormatType = 1;
        HomeActivity first = start(picturesOnly);
        // Request code -1 is what Android records for a plain startActivity, so the picker is
        // launched without waiting for a result.
        shadowOf(first).callOnActivityResult(0x64, RESULT_OK, new Intent().putExtra("intent_key_picture_path", "/p.jpg"));
        assertScreen(next(first), "SELECT_MEDIA", -1);

        ConfigData videosOnly = new ConfigData();
        videosOnly.albumSupportFormatType = 2;
        HomeActivity home = start(videosOnly);
        // Each start builds a fresh HomeActivity that reads the newly saved config; here the
        // format is 2 and a video capture is sent.
        shadowOf(home).callOnActivityResult(0x64, RESULT_OK, new Intent().putExtra("intent_key_video_path", "/v.mp4"));
        assertScreen(next(home), "SELECT_MEDIA", -1);
        // When the MV flag is set, the media_paths list begins with a null entry before the
        // picture, and the launch carries the short-video camera and UI bundles checked below.
        shadowOf(home).callOnActivityResult(0x64, RESULT_OK,
                new Intent().putExtra("intent_key_picture_path", "/p.jpg").putExtra("intent_key_use_mv_edit", true));
        IntentForResult mv = next(home);
        assertScreen(mv, "EDIT", EDIT, null, "/p.jpg");
        assertEquals(2, mv.intent.getBundleExtra("camera_config").getInt("cameraUIType"));
        assertTrue(mv.intent.getBundleExtra("camera_config").getBoolean("hidePhoto"));
        assertEquals(1, mv.intent.getBundleExtra("ui_config").getInt("albumSupportFormat"));
        assertEquals(1, mv.intent.getBundleExtra("ui_config").getInt("mediaCountLimit"));

        // Result code 10 from the camera opens ALBUM under 0x74, this time with format_type 0.
        shadowOf(home).callOnActivityResult(0x64, 10, null);
        IntentForResult cameraAlbum = next(home);
        assertScreen(cameraAlbum, "ALBUM", 0x74);
        assertEquals(0, cameraAlbum.intent.getIntExtra("format_type", -1));
        answer(home, cameraAlbum, RESULT_OK, album("/a.jpg"));
        IntentForResult edit = next(home);
        assertScreen(edit, "EDIT", EDIT, "/a.jpg");
        // This edit carries the saved config's format 2, not the 1 set on the MV launch.
        assertEquals(2, edit.intent.getBundleExtra("ui_config").getInt("albumSupportFormat"));

        // Result code 11 from request 0x65 opens RECORD under 0x64, and a picture from it goes to
        // EDIT with a leading null path and mediaCountLimit 0.
        shadowOf(home).callOnActivityResult(0x65, 11, null);
        IntentForResult camera = next(home);
        assertScreen(camera, "RECORD", 0x64);
        answer(home, camera, RESULT_OK, new Intent().putExtra("intent_key_picture_path", "/q.jpg"));
        IntentForResult cameraEdit = next(home);
        assertScreen(cameraEdit, "EDIT", EDIT, null, "/q.jpg");
        assertEquals(0, cameraEdit.intent.getBundleExtra("ui_config").getInt("mediaCountLimit"));
        shadowOf(home).callOnActivityResult(0x65, RESULT_OK, album("/b.mp4", "/c.jpg"));
        assertScreen(next(home), "EDIT", EDIT, "/b.mp4", "/c.jpg");
    }

    /** Trim-album opens trim with the settings' trim config; the trim result's toast names the times only when both are set; no list ends quietly. */
    @Test
    public void trimAlbumUsesTrimSettingsAndTrimLogNamesTimesOnlyWhenBothSet() {
        ConfigData config = new ConfigData();
        config.trimTime1 = 10;
        config.trimTime2 = 20;
        config.trimSingleFixedDuration = 12;
        config.mTrimType = 1;
        config.enable1x1 = false;
        HomeActivity home = start(config);
        // A result with no "album_result" list starts nothing.
        shadowOf(home).callOnActivityResult(0x68, RESULT_OK, new Intent());
        assertNull(next(home));
        shadowOf(home).callOnActivityResult(0x68, RESULT_OK, album("/a.mp4", "/b.mp4"));
        IntentForResult trim = next(home);
        // Only the first album path goes to the trim screen.
        assertScreen(trim, "TRIM", 0x67, "/a.mp4");
        Bundle settings = trim.intent.getBundleExtra("trim_config");
        // Each ConfigData trim field is expected under its own key in "trim_config": trimTime1,
        // trimTime2 and trimSingleFixedDuration become the three durations.
        assertEquals(10f, settings.getFloat("trimDuration1"), 0);
        assertEquals(20f, settings.getFloat("trimDuration2"), 0);
        assertEquals(12f, settings.getFloat("trimDuration"), 0);
        assertEquals(1, settings.getInt("trimType"));
        // The default of true means a false result proves enable1x1 was actually written.
        assertFalse(settings.getBoolean("enable1x1", true));
        Rect crop = new Rect(0, 0, 10, 10);
        answer(home, trim, RESULT_OK, trimmed("/a.mp4", 2.5f, 8f, crop));
        // With a start of 2.5 s and an end of 8 s, the toast names both times before the crop
        // rectangle's toString and the path.
        assertEquals("截取开始时间:2.5s,结束时间:8.0s\n裁剪区域：" + crop + "...视频:/a.mp4", ShadowToast.getTextOfLatestToast());
        // A start of 0 counts as unset, so the toast keeps only the crop and path part.
        answer(home, trim, RESULT_OK, trimmed("/a.mp4", 0, 5f, crop));
        assertEquals("裁剪区域：" + crop + "...视频:/a.mp4", ShadowToast.getTextOfLatestToast());
    }

    /** Each effect flow opens its screen under the edit request code with the album's paths. */
    @Test
    public void effectFlowsOpenTheirScreenUnderEditRequestCode() {
        HomeActivity home = start(null);
        // Each row holds a request code, an expected screen and an optional boolean extra, where a
        // leading "!" means the extra is expected to be false.
        Object[][] flows = {{0x41a, "QUIK", null}, {0x3f6, "ANIMATION", "default_animation"},
                {0x410, "ANIMATION", "!default_animation"}, {0x3f8, "MUSIC_FILTER", null},
                {0x3fd, "VIRTUAL_AUDIO_FILTER", null}, {0x3f9, "SILHOUETTE", null}, {0x3fc, "ALIEN", null},
                {0x3fa, "AE_ANIMATION", "images"}, {0x3fe, "SPLICE", null}};
        for (Object[] flow : flows) {
            shadowOf(home).callOnActivityResult((Integer) flow[0], RESULT_OK, album("/a.jpg", "/b.jpg"));
            IntentForResult screen = next(home);
            // SILHOUETTE is the only flow here that receives just the first path.
            if ("SILHOUETTE".equals(flow[1])) {
                assertScreen(screen, "SILHOUETTE", EDIT, "/a.jpg");
            } else {
                assertScreen(screen, (String) flow[1], EDIT, "/a.jpg", "/b.jpg");
            }
            String flag = (String) flow[2];
            if (flag != null) {
                boolean expected = !flag.startsWith("!");
                // Using the opposite of the expected value as the default makes a missing extra
                // fail the check.
                assertEquals(flag, expected, screen.intent.getBooleanExtra(flag.replace("!", ""), !expected));
            }
        }
    }

    /** Album export: chosen audio settings over VideoConfig's own, trailer image and progress dialog on start; success plays a copy at export.mp4; cancel ends quietly; a missing file toasts the code. */
    @Test
    public void albumExportPlaysCopyOnSuccessEndsQuietlyOnCancelAndToastsFailure() throws Exception {
        HomeActivity home = start(null);
        String media = video(home, "clip.mp4", 3000, 640, 360);
        // The static sample rate is set only for this export and reset straight after, so it does
        // not leak into other tests.
        AudioConfigDialog.audioSampleRate = 22050;
        shadowOf(home).callOnActivityResult(0x72, RESULT_OK, album(media));
        AudioConfigDialog.reset();
        // The first SdkEntry log line lists the export settings, with the chosen 22050 sample rate
        // alongside the other values.
        assertTrue(ShadowLog.getLogsForTag("SdkEntry").get(0).msg.contains(
                "videoBitRate=4000000, audioChannels=2, audioSampleRate=22050, audioBitrate=128000"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ProgressBar bar = dialog.findViewById(R.id.pbCompress);
        // The trailer image already exists under the app's custom path as soon as the export has
        // started.
        assertTrue(new File(((AppImpl) home.getApplication()).getCustomPath(), "video_trailer.png").isFile());
        // Idling runs the export; afterwards the dialog is closed and its bar stands at 100.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(100, bar.getProgress());
        File out = new File(Environment.getExternalStorageDirectory(), "export.mp4");
        // 1234 bytes matches the size the video helper writes, so the output is a copy of the
        // input clip.
        assertEquals(1234, out.length());
        assertPlays(home, out.getPath());

        // The output is deleted so the cancel case below can show that no new file appears.
        assertTrue(out.delete());
        shadowOf(home).callOnActivityResult(0x72, RESULT_OK, album(media));
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.btnCancelCompress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(out.exists());
        assertNull(lastStarted(home));

        // A path that does not exist makes the export fail with code -1, and the toast carries
        // that code.
        shadowOf(home).callOnActivityResult(0x72, RESULT_OK, album(media + ".missing"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("导出失败-1", ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted(home));
    }

    /**
     * The config is saved before the activity is built, so onCreate can read it; a null config
     * saves nothing.
     */
    private static HomeActivity start(ConfigData config) {
        if (config != null) {
            SdkService.saveObject(RuntimeEnvironment.getApplication().getSharedPreferences("demo", MODE_PRIVATE),
                    "CONFIG_DATA", config);
        }
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static String video(Activity activity, String name, long durationMs, int width, int height) throws Exception {
        // Every clip is 1234 bytes long, the size the export test later checks for.
        return TestData.video(new File(activity.getExternalFilesDir(null), name), 1234, durationMs, width, height).getPath();
    }

    private static Intent album(String... paths) {
        return new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Arrays.asList(paths)));
    }

    private static Intent trimmed(String path, float start, float end, Rect crop) {
        return new Intent().putExtra("trim_media_path", path).putExtra("trim_start_time", start)
                .putExtra("trim_end_time", end).putExtra("trim_crop_rect", crop);
    }

    private static IntentForResult next(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void answer(Activity activity, IntentForResult request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    /**
     * Returns the oldest unread started intent and throws away the rest, so later checks see only
     * new launches.
     */
    private static Intent lastStarted(Activity activity) {
        Intent last = shadowOf(activity).getNextStartedActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
        return last;
    }

    private static void assertScreen(IntentForResult started, String screen, int requestCode, String... paths) {
        assertEquals("com.rd.veuisdk.action." + screen, started.intent.getAction());
        assertEquals(screen, requestCode, started.requestCode);
        // Passing no paths means the "media_paths" extra must be absent, not merely empty.
        assertEquals(screen, paths.length == 0 ? null : Arrays.asList(paths),
                started.intent.getStringArrayListExtra("media_paths"));
    }

    private static void assertPlays(Activity activity, String path) {
        // Only the first queued intent is checked, and lastStarted discards any later ones.
        Intent play = lastStarted(activity);
        assertEquals(VideoPreviewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(path, play.getStringExtra("file_path"));
    }
}
