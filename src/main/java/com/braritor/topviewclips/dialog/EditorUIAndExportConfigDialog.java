/*
 * Builds a multi-choice AlertDialog over a private copy of the given ConfigData, where each
 * checkbox maps by index to the boolean field named at that index in FIELDS, read and written by
 * reflection. Ticking changes only the copy; Cancel drops it, and onDismiss reaches the listener
 * whether or not Save was pressed. FIELDS and the label array must keep the same length and order,
 * or a checkbox edits the wrong setting.
 */
package com.braritor.topviewclips.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.braritor.topviewclips.R;

/**
 * 设置对话框: lists ConfigData's on/off settings, checked as the given config has them, and shows
 * itself when constructed. Save hands an edited copy to the listener; the given config is left
 * as it is.
 */
public class EditorUIAndExportConfigDialog {
    /**
     * ConfigData's boolean fields, in the order of R.array.config_labels. enableNewApi is left
     * out: it needs a server address, which this dialog does not edit.
     */
    private static final String[] FIELDS = {
            "enableWizard", "enableAutoRepeat", "enableAlbumCamera", "useCustomAlbum",
            "enableLocalMusic", "enableMV", "enableDraft", "enableCollage", "enableCover",
            "enableGraffiti", "enableSoundEffect", "enableDewatermark",
            "enableTitlingAndSpecialEffectOuter",
            "enableSoundTrack", "enableDubbing", "enableSound", "enableMusicMany", "enableFilter",
            "enableTitling", "enableSpecialEffects", "enableEffects", "enableClipEditing",
            "enableImageDuration", "enableEdit", "enableTrim", "enableVideoSpeed", "enableSplit",
            "enableCopy", "enableProportion", "enableSort", "enableText", "enableReverse",
            "enableWatermark", "enableTextWatermark",
            "useMultiShoot", "isSaveToAlbum", "isDefaultFace", "isDefaultRearCamera", "enableAlbum",
            "hideMV", "hidePhoto", "hideRec", "enableCameraWatermark", "enableAntiChange",
            "enableFrontMirror", "enablePlayMusic", "enableBeauty",
            "default1x1CropMode", "enable1x1"};

    public EditorUIAndExportConfigDialog(Context context, final ConfigDialogListener listener, ConfigData config) {
        // Copying first keeps unsaved ticks out of the caller's config; setConfig also gives the
        // copy its own watermark RectF.
        final ConfigData edited = new ConfigData();
        edited.setConfig(config);
        // The initial ticks, one per FIELDS entry: a default ConfigData gives false at index 0
        // (enableWizard) and true at index 1 (enableAutoRepeat).
        boolean[] checked = new boolean[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            checked[i] = get(edited, i);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.settings)
                .setMultiChoiceItems(R.array.config_labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    // which is the row index and so also the index into FIELDS, which is why the
                    // label order decides the field that changes.
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        set(edited, which, isChecked);
                    }
                })
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSaveConfigData(edited);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onDismiss(dialog);
                    }
                })
                .show();
    }

    /**
     * Looks the field up by name on each call; a name missing from ConfigData ends in an
     * IllegalStateException instead of a silent default.
     */
    private static boolean get(ConfigData config, int index) {
        try {
            return ConfigData.class.getField(FIELDS[index]).getBoolean(config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes into the copy only, so nothing reaches the caller until Save.
     */
    private static void set(ConfigData config, int index, boolean value) {
        try {
            ConfigData.class.getField(FIELDS[index]).setBoolean(config, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
