/*
 * Turns a byte count into a short readable string with two decimals and a B, KB, MB or GB suffix,
 * stepping by 1024.
 */
package com.braritor.topviewclips.utils;

import java.text.DecimalFormat;

public class FileSizeUtil {

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString;
        // Each bound is inclusive, so 1024 prints as 1024.00B and 1536 as 1.50KB. Negative sizes
        // also land in this first branch.
        if (size <= 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size <= 1024 * 1024) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size <= 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
        return fileSizeString;
    }
}
