package com.braritor.topviewclips.dialog;

import android.content.DialogInterface;

/**
 * Callbacks of the settings dialog.
 */
public interface ConfigDialogListener {

    /**
     * Save was pressed; config is the edited copy.
     */
    void onSaveConfigData(ConfigData config);

    /**
     * The dialog closed, saved or not.
     */
    void onDismiss(DialogInterface dialog);
}
