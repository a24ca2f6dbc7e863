/*
 * Callback that reports a progress value for display in the UI.
 */
package com.braritor.topviewclips.ui.listener;

/**
 * 更新进度条
 */

public interface ProgressUpdateListener {

    public void updateUI(final int progress);


}
