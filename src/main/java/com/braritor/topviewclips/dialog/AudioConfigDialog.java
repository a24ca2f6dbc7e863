package com.braritor.topviewclips.dialog;

/**
 * Only the audio export settings are kept; nothing shows this dialog. 0 means not chosen, so the
 * export keeps its own default.
 */
public class AudioConfigDialog {
    public static int audioNumChannel = 0;
    public static int audioSampleRate = 0;
    public static int audioBitRate = 0;

    /**
     * Sets every value back to not chosen.
     */
    public static void reset() {
        audioNumChannel = 0;
        audioSampleRate = 0;
        audioBitRate = 0;
    }
}
