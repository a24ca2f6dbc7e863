package com.braritor.topviewclips;

import android.content.Context;
import android.content.Intent;

/**
 * Nothing starts this class; only its result handler interface is used.
 */
public class MainActivity {

    /**
     * Handles the result of one activity started for result.
     */
    public interface ActivityResultHandler {
        void onActivityResult(Context context, int resultCode, Intent data);
    }
}
