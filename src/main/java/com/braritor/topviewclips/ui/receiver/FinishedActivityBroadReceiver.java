package com.braritor.topviewclips.ui.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braritor.topviewclips.ui.constant.Constants;

/**
 * Description：结束Activity广播接收器.
 */

public class FinishedActivityBroadReceiver extends BroadcastReceiver {
    private final Activity activity;

    /**
     * The activity to close: the context onReceive gets is not always the registering Activity
     * (Robolectric, this app's host here, hands its base context).
     */
    public FinishedActivityBroadReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the shared finish action closes the activity; other actions are ignored.
        if (action.equals(Constants.FINISHED_TAG)) {
            activity.finish();
        }
    }
}
