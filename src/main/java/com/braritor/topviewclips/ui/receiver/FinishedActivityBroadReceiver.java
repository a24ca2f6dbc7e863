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
    /**
     * Must be registered on an Activity context, since the cast below fails for any other context.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the shared finish action closes the activity; other actions are ignored.
        if (action.equals(Constants.FINISHED_TAG)) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
