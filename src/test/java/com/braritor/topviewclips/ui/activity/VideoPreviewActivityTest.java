/*
 * Robolectric tests for the video preview screen, each run on a fresh activity built in setUp from
 * an Intent that carries the path of a generated video file. The first test checks that the path
 * reaches the VideoView and that a loading dialog stays up until the video is prepared. The second
 * runs the activity through pause and resume and checks that the position and the play state
 * survive. The third drives the share dialog through its privacy choices and empty-field checks,
 * then checks the extras of the upload Intent it launches.
 */
package com.braritor.topviewclips.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.VideoView;

import com.braritor.topviewclips.R;
import com.braritor.topviewclips.TestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    private String path;
    private ActivityController<VideoPreviewActivity> controller;
    private VideoPreviewActivity activity;
    private ShadowVideoView video;

    @Before
    public void setUp() throws Exception {
        // The video is written into the app's files directory so the activity gets the path of a
        // real file; the path is kept to compare against the view and the upload Intent.
        path = TestData.video(new File(RuntimeEnvironment.getApplication().getFilesDir(), "play.mp4"), 2000, 8000, 640, 360).getPath();
        // setup() moves the activity through create, start and resume, so the player and loading
        // dialog exist before any test runs; the extra key "file_path" must match what the
        // activity reads.
        controller = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class).putExtra("file_path", path)).setup();
        activity = controller.get();
        // The cast picks the VideoView overload of shadowOf, whose shadow exposes the path, the
        // prepared listener and the play state.
        video = shadowOf((VideoView) activity.findViewById(R.id.svpriview));
    }

    /** The preview loads the file behind a loading dialog, which closes when the video is prepared and plays. */
    @Test
    public void playsTheVideoOnceItIsPrepared() {
        assertEquals(path, video.getVideoPath());
        // The loading dialog is the latest one because it was shown during setup, before any other
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());

        // Robolectric never prepares media itself, so the callback is fired by hand; passing null
        // means the test fails if the listener dereferences the player.
        video.getOnPreparedListener().onPrepared(null);

        assertFalse(loading.isShowing());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /** Pause and resume keep the position, and a paused video stays paused. */
    @Test
    public void pauseAndResumeKeepPositionAndPlayState() {
        VideoView view = activity.findViewById(R.id.svpriview);
        // Preparing first starts playback, so the first pause and resume must restart playing at
        // 3000.
        video.getOnPreparedListener().onPrepared(null);
        view.seekTo(3000);
        controller.pause().resume();
        assertEquals(3000, view.getCurrentPosition());
        assertTrue(view.isPlaying());

        // The second round begins with a user pause, and resuming the activity must then restore
        // 5000 without starting playback.
        view.pause();
        view.seekTo(5000);
        controller.pause().resume();
        assertEquals(5000, view.getCurrentPosition());
        assertFalse(view.isPlaying());
    }

    /** The share dialog sets the privacy, needs a title and a description, then starts the upload. */
    @Test
    public void shareDialogRequiresTitleAndDescriptionThenStartsUpload() {
        activity.findViewById(R.id.header_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Private is checked when the dialog opens.
        assertTrue(checkBox(dialog, R.id.check_private).isChecked());
        // Clicking the public row, not its box, must check that box and clear the other two, so
        // the three boxes work as one choice.
        dialog.findViewById(R.id.privacy_public).performClick();
        assertTrue(checkBox(dialog, R.id.check_public).isChecked());
        assertFalse(checkBox(dialog, R.id.check_private).isChecked());
        assertFalse(checkBox(dialog, R.id.check_unlisted).isChecked());

        // With both fields empty the title is reported first, so the title check comes before the
        // description check.
        dialog.findViewById(R.id.upload_video).performClick();
        assertEquals("Please enter the title!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.video_title)).setText("My trip");
        dialog.findViewById(R.id.upload_video).performClick();
        assertEquals("Please enter the description!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // No screen may start while either field is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.video_description)).setText("By the sea");
        dialog.findViewById(R.id.upload_video).performClick();
        // getNextStartedActivity hands over the recorded Intent and removes it from the queue.
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), upload.getComponent().getClassName());
        // The default of 0 makes a missing "type" extra fail this check instead of passing by
        // chance.
        assertEquals(1, upload.getIntExtra("type", 0));
        assertEquals("public", upload.getStringExtra("privacy"));
        assertEquals("My trip", upload.getStringExtra("title"));
        assertEquals("By the sea", upload.getStringExtra("description"));
        assertEquals(path, upload.getStringExtra("file_path"));
        assertFalse(dialog.isShowing());
    }

    /**
     * The return type drives the inferred type of findViewById, so an id of a non-CheckBox view
     * throws ClassCastException here.
     */
    private static CheckBox checkBox(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }
}
