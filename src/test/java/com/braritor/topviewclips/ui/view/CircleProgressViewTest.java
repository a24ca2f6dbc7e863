/*
 * Tests the circular upload progress widget through the bar, text and icon children it inflates
 * into a plain activity's context. One test checks how the percent text is computed from the
 * current count and the maximum. The other steps through the upload states and checks, for each
 * one, whether the text or the icon shows, the bar colour, and whether the count is kept or reset.
 */
package com.braritor.topviewclips.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.topviewclips.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressViewTest {
    private Activity activity;
    private CircleProgressView view;
    private CircleBarView bar;
    private TextView text;
    private ImageView image;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built with no parent, so its constructor must inflate its own children for
        // the lookups below to find them.
        view = new CircleProgressView(activity);
        bar = view.findViewById(R.id.progress);
        text = view.findViewById(R.id.progress_text);
        image = view.findViewById(R.id.progress_image);
    }

    /** The percent text truncates the share of the maximum, 37 of 150 showing "24%". */
    @Test
    public void showsTruncatedPercentOfTheMaximum() {
        view.initCircleBarView(150);
        assertEquals("0%", text.getText().toString());
        // 37 * 100 / 150 is 24.67, and the text shows 24%, so the percent is cut off, not rounded.
        view.setCurrentNum(37);
        assertEquals("24%", text.getText().toString());
        assertEquals(37, view.getCurrentNum());
        // Lowering the maximum to the current count makes 37 of 37 read 100%.
        view.setMaxSize(37);
        view.setCurrentNum(37);
        assertEquals("100%", text.getText().toString());
    }

    /** Each state shows either the percent text or its own icon, with its progress colour. */
    @Test
    public void statesSwitchBetweenTextAndIcon() {
        view.initCircleBarView(100);
        assertState(View.VISIBLE, View.GONE, R.color.progress_text_color);
        assertEquals(color(R.color.progress_text_bg_color), bar.getBgPaint().getColor());

        view.setCurrentNum(40);
        // Success hides the text and shows the success icon in the success colour, but the count
        // of 40 is kept.
        view.setStatus(CircleProgressView.Status.UploadSuccess);
        assertState(View.GONE, View.VISIBLE, R.color.progress_text_success_color);
        assertEquals(R.drawable.state_upload_success, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(40, view.getCurrentNum());

        view.setStatus(CircleProgressView.Status.Uploading);
        assertState(View.VISIBLE, View.GONE, R.color.progress_text_color);
        assertEquals(40, view.getCurrentNum());

        // Failure shows its icon, keeps the normal bar colour unlike success, and resets the count
        // to 0.
        view.setStatus(CircleProgressView.Status.UploadFailed);
        assertState(View.GONE, View.VISIBLE, R.color.progress_text_color);
        assertEquals(R.drawable.state_upload_failed, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(0, view.getCurrentNum());

        // Waiting clears a count of 70 back to 0 and redraws the text as 0%.
        view.setCurrentNum(70);
        view.setStatus(CircleProgressView.Status.Waiting);
        assertState(View.VISIBLE, View.GONE, R.color.progress_text_color);
        assertEquals(0, view.getCurrentNum());
        assertEquals("0%", text.getText().toString());
    }

    private void assertState(int textVisibility, int imageVisibility, int progressColor) {
        assertEquals(textVisibility, text.getVisibility());
        assertEquals(imageVisibility, image.getVisibility());
        // The text colour is the same in every state; only the bar colour depends on the state.
        assertEquals(color(R.color.progress_text_color), text.getCurrentTextColor());
        assertEquals(color(progressColor), bar.getProgressPaint().getColor());
    }

    /**
     * Paints and text views hold resolved ARGB values, so resource ids are resolved before
     * comparing.
     */
    private int color(int id) {
        return activity.getColor(id);
    }
}
