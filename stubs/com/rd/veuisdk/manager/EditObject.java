// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.manager;

import android.graphics.RectF;
import android.os.Bundle;

/**
 * A trimmed video handed to the editor: its path, crop rect and start and end times (seconds),
 * kept in a Bundle under "path", "cropRect", "startTime" and "endTime".
 */
public class EditObject {
    private final Bundle mValues = new Bundle();

    public EditObject(String path) {
        mValues.putString("path", path);
    }

    public void setCropRect(RectF cropRect) {
        mValues.putParcelable("cropRect", cropRect);
    }

    public void setStartTime(float seconds) {
        mValues.putFloat("startTime", seconds);
    }

    public void setEndTime(float seconds) {
        mValues.putFloat("endTime", seconds);
    }

    /** A copy of the values. */
    public Bundle toBundle() {
        return new Bundle(mValues);
    }
}
