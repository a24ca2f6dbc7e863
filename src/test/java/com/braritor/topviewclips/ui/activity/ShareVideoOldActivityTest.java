/*
 * Builds ShareVideoOldActivity, expands both groups of its expandable list, lays the list out and
 * compares the text of each row in screen order.
 */
package com.braritor.topviewclips.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braritor.topviewclips.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoOldActivityTest {
    /** The expandable list shows two groups, each opening onto "child: 0" to "child: 2". */
    @Test
    public void listsTwoGroupsOfThreeChildren() {
        ShareVideoOldActivity activity = Robolectric.buildActivity(ShareVideoOldActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_view);
        list.expandGroup(0);
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        // No window ever lays this list out, so the test measures and lays it out itself; without
        // this it would have no child views. A 480x2000 area leaves room for all eight rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        // Only the rows that were laid out become child views, so this reads groups and children
        // in the order they appear on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("group: 0", "child: 0", "child: 1", "child: 2",
                "group: 1", "child: 0", "child: 1", "child: 2"), rows);
    }
}
