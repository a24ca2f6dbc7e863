/*
 * Drives a CircleProgressView from export callbacks: progress resets to zero on start and tracks
 * current against max while exporting. On the end result it either opens VideoPreviewActivity with
 * the exported file and finishes the host Activity, or shows a failed state.
 */
package com.braritor.topviewclips.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.listener.ExportListener;
import com.braritor.topviewclips.ui.activity.VideoPreviewActivity;
import com.braritor.topviewclips.ui.view.CircleProgressView;
import com.braritor.topviewclips.utils.SDKUtils;

public class ExportVideoListener implements ExportListener {
    private CircleProgressView circleProgress;
    private Activity activity;
    private String filePath;

    public ExportVideoListener(Context context, CircleProgressView circleProgress) {
        // The context must be an Activity, since the cast fails for any other Context.
        this.activity = (Activity) context;
        this.circleProgress = circleProgress;
    }

    /**
     * Call before the export ends; onExportEnd passes this path to SDKUtils and to the preview
     * screen.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onExportStart() {
        circleProgress.setCurrentNum(0);
        circleProgress.setStatus(CircleProgressView.Status.Uploading);
    }

    @Override
    public boolean onExporting(int current, int max) {
        circleProgress.setMaxSize(max);
        circleProgress.setCurrentNum(current);
        circleProgress.setStatus(CircleProgressView.Status.Uploading);
        // A current value of 100 counts as done whatever max was, pinning the view at 100 of 100.
        if (current == 100){
            circleProgress.setMaxSize(100);
            circleProgress.setCurrentNum(100);
            circleProgress.setStatus(CircleProgressView.Status.UploadSuccess);
        }
        return true;
    }

    @Override
    public void onExportEnd(int resultCode) {
        Logger.i("result: " + resultCode);
        // Any code at or above RESULT_SUCCESS counts as success; lower codes mark the view failed
        // and leave the Activity open.
        if (resultCode >= VirtualVideo.RESULT_SUCCESS){
            SDKUtils.onVideoExport(activity, filePath);
            circleProgress.setMaxSize(100);
            circleProgress.setCurrentNum(100);
            circleProgress.setStatus(CircleProgressView.Status.UploadSuccess);
            activity.startActivity(new Intent(activity, VideoPreviewActivity.class).putExtra("file_path", filePath));
            activity.finish();
        }else {
            circleProgress.setStatus(CircleProgressView.Status.UploadFailed);
        }

    }
}
