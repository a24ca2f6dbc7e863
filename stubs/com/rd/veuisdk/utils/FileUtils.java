// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file, or a folder with all it holds. A missing path is left as it is.
     */
    public static void deleteAll(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
