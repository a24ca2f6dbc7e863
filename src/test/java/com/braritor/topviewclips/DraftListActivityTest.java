/*
 * Checks the draft list screen against drafts written straight into the SDK's draft store through
 * TestData. The list rows are read back through the adapter, a tap is simulated, and the started
 * intent is checked; then a draft is deleted from the store and a pause and resume must rebuild
 * the list without it.
 */
package com.braritor.topviewclips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braritor.topviewclips.ui.activity.HomeActivity;
import com.rd.veuisdk.database.DraftData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraftListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The draft list shows each draft's name and duration, newest first, and a tap opens that draft in the SDK's editor. */
    @Test
    public void draftListShowsDraftsAndTapOpensDraftEditor() throws Exception {
        // GregorianCalendar months count from zero, so 1 is February: 2024-02-03 14:15:30 becomes
        // the row name "VID_20240203_141530".
        int older = draft(new GregorianCalendar(2024, 1, 3, 14, 15, 30).getTimeInMillis(), 12.5f);
        int newer = draft(new GregorianCalendar(2024, 4, 6, 9, 5, 7).getTimeInMillis(), 3f);
        ActivityController<DraftListActivity> controller = Robolectric.buildActivity(DraftListActivity.class).setup();
        // The activity's view is read as the first child of the content frame, which holds only
        // when the screen sets a bare ListView as its content.
        ListView list = (ListView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Newest first, so the May draft leads; a float duration of 3f prints as "3.0s".
        assertEquals(Arrays.asList("VID_20240506_090507 3.0s", "VID_20240203_141530 12.5s"), rows(list));
        // Position 1 is the older draft, because the newer one sits at position 0.
        list.performItemClick(null, 1, 1);
        IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("com.rd.veuisdk.action.EDIT_DRAFT", started.intent.getAction());
        assertEquals(HomeActivity.EDIT_REQUEST_CODE, started.requestCode);
        assertEquals(older, started.intent.getIntExtra("draft_id", 0));
        DraftData.getInstance().delete(newer);
        // Pausing and resuming is what makes the screen reload the store after the deletion.
        controller.pause().resume();
        assertEquals(Arrays.asList("VID_20240203_141530 12.5s"), rows(list));
    }

    private int draft(long created, float duration) throws Exception {
        // Naming the media file by its creation time gives each draft its own file; its 1000 ms
        // metadata differs from the draft's recorded duration.
        File media = TestData.video(new File(app.getFilesDir(), created + ".mp4"), 100, 1000, 640, 360);
        return TestData.insertDraft(app, created, null, duration, media.getAbsolutePath());
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }
}
