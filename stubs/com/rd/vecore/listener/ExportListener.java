// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.vecore.listener;

/**
 * Follows an export. onExportStart is called at once, the others on the main thread.
 */
public interface ExportListener {

    void onExportStart();

    /**
     * @return false to cancel the export
     */
    boolean onExporting(int progress, int max);

    /**
     * @param result {@link com.rd.vecore.VirtualVideo#RESULT_SUCCESS} or an error code below it
     */
    void onExportEnd(int result);
}
