/*
 * Drives HomeActivity under Robolectric with real inputs: drafts written into the SDK's draft
 * store through TestData, videos in the export folder with metadata registered for the media
 * retriever, and settings in the "demo" preferences. Each test builds a screen, usually through
 * startHome, which also waits out the first-start demo copy, then reads rows by laying out the
 * RecyclerView, opens item popups and clicks views. The main looper is idled after each click so
 * posted work has finished before the asserts. Every screen built is kept in controllers and torn
 * down after the test, while home points at the latest one.
 */
package com.braritor.topviewclips.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.topviewclips.AppImpl;
import com.braritor.topviewclips.DraftListActivity;
import com.braritor.topviewclips.R;
import com.braritor.topviewclips.TestData;
import com.braritor.topviewclips.bean.MessageEvent;
import com.braritor.topviewclips.dialog.ConfigData;
import com.braritor.topviewclips.utils.EventBusUtil;
import com.rd.veuisdk.SdkService;
import com.rd.veuisdk.database.DraftData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Prefix of the SDK's intent actions; the asserts append "EDIT_DRAFT" or "SELECT_MEDIA".
     */
    private static final String SDK_ACTION = "com.rd.veuisdk.action.";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Some tests build several screens, so all are kept here for closeScreens to take down.
     */
    private final List<ActivityController<HomeActivity>> controllers = new ArrayList<>();
    private HomeActivity home;

    @After
    public void closeScreens() {
        for (ActivityController<HomeActivity> controller : controllers) {
            // Steps through the lifecycle in Android's order, so no screen from one test stays
            // resumed into the next.
            controller.pause().stop().destroy();
        }
    }

    /** Drafts newest first, then exported videos, each row with name, time, size, duration and a badge only on drafts; an unreadable file is skipped. */
    @Test
    public void workListShowsDraftsNewestFirstThenExportedVideos() throws Exception {
        draft(time(2024, 2, 3, 14, 15, 30), 2048, 12.5f);
        draft(time(2024, 5, 6, 9, 5, 7), 1536, 3f);
        exportedVideo("clip.mp4", time(2024, 7, 8, 20, 30, 40), 2500, 8000);
        // Ten zero bytes with no metadata registered; the expected rows leave this file out.
        Files.write(new File(exportFolder(), "broken.mp4").toPath(), new byte[10]);
        startHome();
        // Drafts come before the video although the video is newest. Sizes divide bytes by 1024:
        // 1536 is 1.50KB, 2048 is 2.00KB, 2500 is 2.44KB. The video's title and time come from its
        // modified time, not from the name "clip.mp4".
        assertEquals(Arrays.asList(
                "VID_20240506_090507 | Updated at: 05-06 09:05 | 1.50KB | 3.0s | draft",
                "VID_20240203_141530 | Updated at: 02-03 14:15 | 2.00KB | 12.5s | draft",
                "VID_20240708_203040 | Updated at: 07-08 20:30 | 2.44KB | 8.0s"), rows());
    }

    /** The list is rebuilt, without duplicates, on every resume and on event code 1 only. */
    @Test
    public void workListIsRebuiltOnResumeAndOnEventCodeOne() throws Exception {
        draft(time(2024, 1, 1, 10, 0, 0), 100, 1f);
        startHome();
        // Added after the screen started, so it only shows once the list is rebuilt.
        draft(time(2024, 1, 2, 10, 0, 0), 100, 1f);
        controllers.get(0).pause().resume();
        // Two rows, not three: the resume rebuilds the list instead of appending to it.
        assertEquals(2, rows().size());
        exportedVideo("clip.mp4", time(2024, 1, 3, 10, 0, 0), 100, 1000);
        EventBusUtil.sendEvent(new MessageEvent<>(2));
        // Event code 2 leaves the list alone, so the new video is still missing.
        assertEquals(2, rows().size());
        EventBusUtil.sendEvent(new MessageEvent<>(1));
        assertEquals(3, rows().size());
    }

    /** A draft's popup offers edit, publish, delete and a video's delete, play; the same item again closes it, another item opens its own. */
    @Test
    public void itemPopupOffersEntriesPerWorkTypeAndTogglesOnSameItem() throws Exception {
        draft(time(2024, 1, 1, 10, 0, 0), 100, 1f);
        exportedVideo("clip.mp4", time(2024, 1, 3, 10, 0, 0), 100, 1000);
        startHome();
        PopupWindow draftPopup = openPopup(0);
        assertTrue(draftPopup.isShowing());
        assertEquals("Edit|Publish|Delete", entries(draftPopup));
        // Clicking the same item's button again closes its popup rather than opening another.
        clickMoreInfo(0);
        assertFalse(draftPopup.isShowing());
        PopupWindow videoPopup = openPopup(1);
        assertEquals("Delete|Play", entries(videoPopup));
        // Opening another item closes the open popup and builds a new window each time, as
        // assertNotSame shows.
        PopupWindow again = openPopup(0);
        assertFalse(videoPopup.isShowing());
        assertNotSame(draftPopup, again);
        assertTrue(again.isShowing());
        assertEquals("Edit|Publish|Delete", entries(again));
    }

    /** Confirmed delete removes the draft from the store (with a toast) or the video file, and refreshes the list. */
    @Test
    public void confirmedDeleteRemovesDraftOrVideoFileAndRefreshesList() throws Exception {
        int id = draft(time(2024, 1, 1, 10, 0, 0), 100, 1f);
        File video = exportedVideo("clip.mp4", time(2024, 1, 3, 10, 0, 0), 100, 1000);
        startHome();
        PopupWindow popup = openPopup(0);
        // Drafts sort first, so row 0 is the draft even though the video is newer.
        clickEntry(popup, R.id.draft_delete);
        assertFalse(popup.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button in the dialog reuses the id draft_delete.
        confirm.findViewById(R.id.draft_delete).performClick();
        assertFalse(confirm.isShowing());
        assertNull(DraftData.getInstance().getSingleDraft(id));
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // Only the video remains, and it is now row 0; its popup's delete entry has the same id.
        assertEquals(1, rows().size());
        clickEntry(openPopup(0), R.id.draft_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.draft_delete).performClick();
        assertFalse(video.exists());
        assertEquals(0, rows().size());
    }

    /** Cancel keeps the draft; a draft already gone from the store reports the failure. */
    @Test
    public void cancelledDeleteKeepsDraftAndMissingDraftReportsFailure() throws Exception {
        int id = draft(time(2024, 1, 1, 10, 0, 0), 100, 1f);
        startHome();
        clickEntry(openPopup(0), R.id.draft_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancel_delete).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(id, DraftData.getInstance().getSingleDraft(id).getId());
        clickEntry(openPopup(0), R.id.draft_delete);
        // The draft vanishes between opening the dialog and confirming, so the confirmed delete
        // meets a missing draft.
        DraftData.getInstance().delete(id);
        ShadowDialog.getLatestDialog().findViewById(R.id.draft_delete).performClick();
        assertEquals(app.getString(R.string.delete_failed), ShadowToast.getTextOfLatestToast());
        // The list is refreshed even after a failed delete, so the gone draft no longer shows.
        assertEquals(0, rows().size());
    }

    /** The popup's edit opens the SDK's draft editor for that draft. */
    @Test
    public void editEntryOpensDraftEditorWithThatDraft() throws Exception {
        draft(time(2024, 1, 1, 10, 0, 0), 100, 1f);
        // The later draft sorts to row 0, so its id is the one the editor must receive.
        int id = draft(time(2024, 1, 2, 10, 0, 0), 100, 1f);
        startHome();
        PopupWindow popup = openPopup(0);
        clickEntry(popup, R.id.draft_edit);
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SDK_ACTION + "EDIT_DRAFT", started.intent.getAction());
        assertEquals(500, started.requestCode);
        assertEquals(id, started.intent.getIntExtra("draft_id", 0));
        assertFalse(popup.isShowing());
    }

    /** Create installs the camera and editor configuration from the saved settings and opens the media picker; a second click within 500 ms is ignored. */
    @Test
    public void createOpensMediaPickerWithConfigurationFromSettings() throws Exception {
        ConfigData settings = new ConfigData();
        settings.cameraMaxTime = 30;
        settings.albumMediaCountLimit = 5;
        // Stored before the screen starts, so HomeActivity reads these values when it is created.
        SdkService.saveObject(app.getSharedPreferences("demo", 0), "CONFIG_DATA", settings);
        startHome();
        IntentForResult started = clickAfterHalfSecond(R.id.work_create);
        // Clicked straight after the first click, inside the 500 ms window, so no second picker
        // starts.
        click(R.id.work_create);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertEquals(SDK_ACTION + "SELECT_MEDIA", started.intent.getAction());
        assertEquals(HomeActivity.EDIT_REQUEST_CODE, started.requestCode);
        Bundle camera = started.intent.getBundleExtra("camera_config");
        // The saved 30 reaches the camera bundle as videoMaxTime, and the album limit of 5 reaches
        // the UI bundle as mediaCountLimit.
        assertEquals(30, camera.getInt("videoMaxTime"));
        assertEquals(1, camera.getInt("cameraUIType"));
        assertEquals(5, started.intent.getBundleExtra("ui_config").getInt("mediaCountLimit"));
    }

    /** One settings dialog at a time; Save stores the change, the next create uses it and a new home screen restores it. */
    @Test
    public void settingsSaveIsStoredAppliedAndRestored() throws Exception {
        startHome();
        // Each click on a guarded button is preceded by a 510 ms wait, so none falls inside the
        // 500 ms window.
        waitHalfSecond();
        click(R.id.header_right);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        waitHalfSecond();
        click(R.id.header_right);
        // A second click while the dialog shows opens no new dialog.
        assertSame(settings, ShadowDialog.getLatestDialog());
        // Toggles list item 6, which the stored JSON below shows to be enableDraft, turning it
        // from on to off.
        settings.getListView().performItemClick(null, 6, 6);
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal posted by Save run before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(settings.isShowing());
        assertTrue(app.getSharedPreferences("demo", 0).getString("CONFIG_DATA", "").contains("\"enableDraft\":false"));
        assertFalse(clickAfterHalfSecond(R.id.work_create).intent.getBundleExtra("ui_config").getBoolean("enableDraft"));
        waitHalfSecond();
        click(R.id.header_right);
        // After Save closed it, the next click builds a fresh dialog.
        assertNotSame(settings, ShadowDialog.getLatestDialog());
        // A brand-new screen must read enableDraft back from the preferences.
        startHome();
        assertFalse(clickAfterHalfSecond(R.id.work_create).intent.getBundleExtra("ui_config").getBoolean("enableDraft"));
    }

    /** The work_edit button opens the draft list. */
    @Test
    public void draftListButtonOpensDraftList() throws Exception {
        startHome();
        waitHalfSecond();
        click(R.id.work_edit);
        assertEquals(DraftListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first back shows the exit hint without closing; after 2 s a back is a first press again. */
    @Test
    public void firstBackShowsHintAndResetsAfterTwoSeconds() throws Exception {
        startHome();
        // Returning true means the back press was consumed and the activity stays open.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(app.getString(R.string.click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second toast and no finish show that, once 2 s have passed, the press counted as a
        // first one again.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
    }

    /** The first start copies the demo media behind a progress dialog; later starts copy only when a file is missing. */
    @Test
    public void demoMediaIsCopiedOnFirstStartAndWhenOneIsMissing() throws Exception {
        // Built without waiting, so the copy's progress dialog is still the latest dialog.
        buildHome();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.export_asset), shadowOf(progress).getMessage());
        waitForDemoCopy();
        assertFalse(progress.isShowing());
        String folder = ((AppImpl) app).getCustomPath();
        for (String name : new String[]{"android.jpg", "demoVideo1.mp4", "demoVideo2.mp4", "demoVideo3.mp4"}) {
            assertArrayEquals(name, asset("demomedia/" + name), Files.readAllBytes(new File(folder, name).toPath()));
        }
        buildHome();
        // Still the same dialog: with every file present, the second start shows no progress
        // dialog.
        assertSame(progress, ShadowDialog.getLatestDialog());
        new File(folder, "demoVideo2.mp4").delete();
        buildHome();
        // A new progress dialog means the missing file triggered a fresh copy.
        assertNotSame(progress, ShadowDialog.getLatestDialog());
        waitForDemoCopy();
        assertArrayEquals(asset("demomedia/demoVideo2.mp4"), Files.readAllBytes(new File(folder, "demoVideo2.mp4").toPath()));
    }

    private void startHome() throws InterruptedException {
        buildHome();
        waitForDemoCopy();
    }

    private void buildHome() {
        controllers.add(Robolectric.buildActivity(HomeActivity.class).setup());
        home = controllers.get(controllers.size() - 1).get();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), while a progress dialog shows; the copy
     * finishes in the background and its result reaches the main looper only when idled. Returns
     * silently at the limit.
     */
    private void waitForDemoCopy() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based one, so time(2024, 2, 3, …) is 3
     * February.
     */
    private static long time(int year, int month, int day, int hour, int minute, int second) {
        return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis();
    }

    private int draft(long created, int mediaBytes, float duration) throws Exception {
        // Every media file carries 1000 ms of metadata; rows show the draft's own duration
        // argument, e.g. 12.5s, instead.
        File media = TestData.video(new File(app.getFilesDir(), created + ".mp4"), mediaBytes, 1000, 640, 360);
        return TestData.insertDraft(app, created, null, duration, media.getAbsolutePath());
    }

    private static File exportFolder() {
        // The folder under external storage where the home screen finds exported videos, as the
        // listing asserts show.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/rdve");
        folder.mkdirs();
        return folder;
    }

    private File exportedVideo(String name, long modified, int bytes, long durationMs) throws Exception {
        File video = TestData.video(new File(exportFolder(), name), bytes, durationMs, 640, 360);
        // The modified time decides the row's title, its time text and its sort position among
        // videos.
        video.setLastModified(modified);
        return video;
    }

    private List<View> rowViews() {
        RecyclerView list = home.findViewById(R.id.recycler_work);
        // A RecyclerView has no child rows until it is laid out; 1080 by 4000 px is tall enough
        // for every row built here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews()) {
            rows.add(text(row, R.id.work_title) + " | " + text(row, R.id.work_time) + " | " + text(row, R.id.work_size)
                    + " | " + text(row, R.id.work_duration)
                    + (row.findViewById(R.id.draft_video).getVisibility() == View.VISIBLE ? " | draft" : ""));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void clickMoreInfo(int row) {
        rowViews().get(row).findViewById(R.id.more_info).performClick();
    }

    private PopupWindow openPopup(int row) {
        clickMoreInfo(row);
        // Takes the newest popup window the app has shown, which is the one the click just opened.
        return shadowOf(app).getLatestPopupWindow();
    }

    private static String entries(PopupWindow popup) {
        ViewGroup content = (ViewGroup) popup.getContentView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            View entry = content.getChildAt(i);
            if (entry.getVisibility() == View.VISIBLE) {
                // Visible text entries add their label and any other visible child adds "|",
                // giving strings like "Edit|Publish|Delete".
                shown.append(entry instanceof TextView ? ((TextView) entry).getText() : "|");
            }
        }
        return shown.toString();
    }

    private void clickEntry(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        // Idling runs the work the click posts, such as closing the popup and opening the dialog,
        // before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void waitHalfSecond() throws InterruptedException {
        // 510 ms clears the 500 ms double-click window with a small margin.
        Thread.sleep(510);
    }

    private IntentForResult clickAfterHalfSecond(int id) throws InterruptedException {
        waitHalfSecond();
        click(id);
        // Null when the click started nothing for a result.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            // Original asset bytes, compared byte for byte with the copies in the app folder.
            return in.readAllBytes();
        }
    }
}
