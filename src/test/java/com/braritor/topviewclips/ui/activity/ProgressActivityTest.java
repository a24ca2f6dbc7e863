/*
 * Robolectric tests for ProgressActivity, which starts in one of two modes: with a "video_id"
 * extra it publishes a stored draft, and with "type", privacy, title, description and "file_path"
 * extras it uploads a video. Every test builds the activity through start, which stores the
 * controller that tearDown later destroys. Idling the main looper runs the work the activity
 * posts. The upload listener is read from a private field, and it is fed MediaHttpUploader objects
 * whose state and byte count are written by reflection, so no request leaves the test.
 */
package com.braritor.topviewclips.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.topviewclips.R;
import com.braritor.topviewclips.TestData;
import com.braritor.topviewclips.ui.task.UploadYouTubeVideoTask;
import com.braritor.topviewclips.ui.view.CircleProgressView;
import com.braritor.topviewclips.utils.YouTubeUtil;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.testing.http.MockHttpTransport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {
    /**
     * Assigned by start in every test and read by tearDown, so each test must create its activity
     * through start.
     */
    private ActivityController<ProgressActivity> controller;

    @After
    public void tearDown() {
        // A test may already have destroyed the activity itself, as the dropped-progress test
        // does; this check keeps each controller from being destroyed twice.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    /** Publishing a draft copies its media into DCIM/rdve, adds it to the gallery, shows success and plays it. */
    @Test
    public void publishExportsDraftAndOpensPreview() throws Exception {
        // The second argument is the file size in bytes, as the SdkResultHandlersTest video helper
        // shows. This is a 3000-byte, 4000 ms, 640x480 clip stored in the app's files directory.
        File media = TestData.video(new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4"), 3000, 4000, 640, 480);
        ProgressActivity activity = startPublish(media);
        // The title is already set when setup returns, before the looper has run any export work.
        assertEquals("Exporting the video...", text(activity, R.id.state_title));
        // Idling runs the export and its result handling, which the assertions below depend on.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one output file means one publish writes one file, and the byte comparison shows
        // it is a plain copy of the draft's media.
        File[] outputs = new File(Environment.getExternalStorageDirectory(), "DCIM/rdve").listFiles();
        assertEquals(1, outputs.length);
        assertArrayEquals(Files.readAllBytes(media.toPath()), Files.readAllBytes(outputs[0].toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(outputs[0].getPath()));
        // GONE text with a VISIBLE image is the finished state, in which the state image replaces
        // the percent text.
        assertShows(activity, View.GONE, View.VISIBLE);
        assertEquals(100, circle(activity).getCurrentNum());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(outputs[0].getPath(), preview.getStringExtra("file_path"));
        assertTrue(activity.isFinishing());
    }

    /** A draft whose media is gone ends in the failed state, with no preview and the screen kept open. */
    @Test
    public void publishOfDraftWithMissingMediaShowsFailedState() {
        // The file is never created, so the draft row points at media that does not exist.
        ProgressActivity activity = startPublish(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.mp4"));
        shadowOf(Looper.getMainLooper()).idle();

        assertShows(activity, View.GONE, View.VISIBLE);
        // The visibility check alone would also pass on success, so the failed drawable resource
        // is what tells the two outcomes apart.
        assertEquals(R.drawable.state_upload_failed,
                shadowOf(((ImageView) activity.findViewById(R.id.progress_image)).getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // A failed publish must not create the export folder at all.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/rdve").exists());
    }

    /** The upload screen stops at the Play Services check when they are missing, uploading nothing. */
    @Test
    public void uploadWithoutPlayServicesOffersThemAndUploadsNothing() {
        // Under Robolectric the Play Services check does not pass, so the activity only shows its
        // dialog and starts no upload.
        ProgressActivity activity = startUpload();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Uploading the video...", text(activity, R.id.state_title));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The percent text keeps its starting "0%", because no progress ever arrived.
        assertEquals("0%", text(activity, R.id.progress_text));
        assertFalse(activity.isFinishing());
    }

    /** Upload progress is rounded up from a hundredth of a percent; completion shows success and closes. */
    @Test
    public void uploadProgressRoundsUpAndCompletionFinishes() throws Exception {
        ProgressActivity activity = startUpload();
        // The listener comes from the private progressListener field, so renaming that field
        // breaks every test that uses this helper.
        MediaHttpUploaderProgressListener listener = listener(activity);

        listener.progressChanged(uploader(MediaHttpUploader.UploadState.INITIATION_STARTED, 0));
        // Against the helper's 1000-byte content, 123 bytes is 12.3 percent, which is shown as 13
        // because the value is rounded up.
        listener.progressChanged(uploader(MediaHttpUploader.UploadState.MEDIA_IN_PROGRESS, 123));
        // Idling lets any update the listener posted to the main looper reach the views before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, circle(activity).getCurrentNum());
        assertEquals("13%", text(activity, R.id.progress_text));
        // While the upload runs, the percent text is visible and the state image is hidden.
        assertShows(activity, View.VISIBLE, View.GONE);

        // 120 bytes is exactly 12 percent and needs no rounding; the text falls from 13% to 12%,
        // so a lower report is shown as it is.
        listener.progressChanged(uploader(MediaHttpUploader.UploadState.MEDIA_IN_PROGRESS, 120));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12%", text(activity, R.id.progress_text));

        listener.progressChanged(uploader(MediaHttpUploader.UploadState.MEDIA_COMPLETE, 1000));
        // After MEDIA_COMPLETE the screen is still open at 400 ms and finishing by 500 ms, so the
        // close waits for a delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertShows(activity, View.GONE, View.VISIBLE);
        assertEquals("Upload complete", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** Progress the upload still reports after its screen is closed is dropped. */
    @Test
    public void progressAfterTheUploadScreenIsClosedIsDropped() throws Exception {
        MediaHttpUploaderProgressListener listener = listener(startUpload());
        // Progress is reported first, and then the controller is destroyed before the completion
        // report arrives.
        listener.progressChanged(uploader(MediaHttpUploader.UploadState.MEDIA_IN_PROGRESS, 500));
        controller.pause().stop().destroy();
        listener.progressChanged(uploader(MediaHttpUploader.UploadState.MEDIA_COMPLETE, 1000));
        // A full second is longer than the 500 ms close delay, so any late completion handling
        // would have shown its toast by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** An upload that fails (no account, so no token and no connection) toasts the error and closes the upload screen. */
    @Test
    public void failedUploadToastsAndClosesTheUploadScreen() throws Exception {
        ProgressActivity activity = startUpload();
        // A 1000-byte, 2000 ms, 320x240 clip written next to the activity's own files.
        File video = TestData.video(new File(activity.getFilesDir(), "up.mp4"), 1000, 2000, 320, 240);
        // The credential comes from YouTubeUtil.getGoogleCredentiaForYouTubeUpload with no account
        // selected, which is what makes the upload fail.
        UploadYouTubeVideoTask task = new UploadYouTubeVideoTask(activity, YouTubeUtil.getGoogleCredentiaForYouTubeUpload(activity));

        // An executor that calls run inline makes doInBackground finish before this call returns.
        // The arguments are the path, the privacy value, the title and the description.
        task.executeOnExecutor(Runnable::run, video.getPath(), "private", "title", "description");
        // The AsyncTask posts onPostExecute to the main looper, so idling delivers the failure
        // toast.
        shadowOf(Looper.getMainLooper()).idle();

        String toast = ShadowToast.getTextOfLatestToast();
        // The toast text is passed as the assertion message, so a failure shows what was actually
        // toasted. It must carry the full-width-colon prefix and the empty-name error.
        assertTrue(toast, toast.startsWith("message： ") && toast.contains("name must not be empty"));
        assertTrue(activity.isFinishing());
    }

    private ProgressActivity startPublish(File media) {
        // TestData.insertDraft stores a draft row that points at the media path and returns its
        // id, which the activity reads from "video_id".
        int id = TestData.insertDraft(RuntimeEnvironment.getApplication(), 1700000000000L, null, 4f, media.getPath());
        return start(new Intent().putExtra("video_id", id));
    }

    private ProgressActivity startUpload() {
        // Type 1 makes the activity show the upload title instead of the export one. The file path
        // is never read in these tests before the Play Services check stops the flow.
        return start(new Intent().putExtra("type", 1).putExtra("privacy", "public").putExtra("title", "t")
                .putExtra("description", "d").putExtra("file_path", "/sdcard/v.mp4"));
    }

    private ProgressActivity start(Intent intent) {
        // The test intents carry only extras, so the target class has to be set here.
        intent.setClass(RuntimeEnvironment.getApplication(), ProgressActivity.class);
        // setup takes the activity through create, start, resume and visible before the test looks
        // at it.
        controller = Robolectric.buildActivity(ProgressActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns the same listener object the activity hands to its uploader, so calls on it behave
     * as real progress reports.
     */
    private static MediaHttpUploaderProgressListener listener(ProgressActivity activity) throws Exception {
        Field field = ProgressActivity.class.getDeclaredField("progressListener");
        field.setAccessible(true);
        return (MediaHttpUploaderProgressListener) field.get(activity);
    }

    private static MediaHttpUploader uploader(MediaHttpUploader.UploadState state, long bytesReceived) throws Exception {
        // With 1000 bytes of content, bytesReceived reads directly in tenths of a percent.
        // MockHttpTransport keeps the uploader from opening any connection. The helper then writes
        // the private uploadState and totalBytesServerReceived fields.
        MediaHttpUploader uploader = new MediaHttpUploader(new ByteArrayContent("video/*", new byte[1000]), new MockHttpTransport(), null);
        set(uploader, "uploadState", state);
        set(uploader, "totalBytesServerReceived", bytesReceived);
        return uploader;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only on the runtime class itself, so the field must be declared
        // there and not inherited.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static CircleProgressView circle(Activity activity) {
        return activity.findViewById(R.id.circle_progress);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * VISIBLE text with GONE image means an upload is in progress; GONE text with VISIBLE image
     * means a finished or failed state.
     */
    private static void assertShows(Activity activity, int textVisibility, int imageVisibility) {
        assertEquals(textVisibility, activity.findViewById(R.id.progress_text).getVisibility());
        assertEquals(imageVisibility, activity.findViewById(R.id.progress_image).getVisibility());
    }
}
