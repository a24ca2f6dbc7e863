package com.braritor.topviewclips;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Hands each activity result to the handler registered under its request code.
 */
public class FunctionHandler {
    private SparseArray<MainActivity.ActivityResultHandler> mHandlers;

    /**
     * Keeps the map itself, not a copy, so later registrations in it are seen too.
     */
    public void registerActivityResultHandler(SparseArray<MainActivity.ActivityResultHandler> handlers) {
        mHandlers = handlers;
    }

    /**
     * A request code with no handler is ignored.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (mHandlers == null) {
            return;
        }
        MainActivity.ActivityResultHandler handler = mHandlers.get(requestCode);
        if (handler != null) {
            handler.onActivityResult(context, resultCode, data);
        }
    }
}
