/*
 * Checks formatFileSize at the edge of each unit: a size stays in its unit up to exactly 1024 of
 * it, moves to the next unit only above that, and always shows two decimals.
 */
package com.braritor.topviewclips.utils;

import static com.braritor.topviewclips.utils.FileSizeUtil.formatFileSize;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSizeUtilTest {
    /** Each unit covers sizes up to and including 1024 of it, with two decimals. */
    @Test
    public void formatsAtTheUnitBoundaries() {
        assertEquals("0.00B", formatFileSize(0));
        assertEquals("1024.00B", formatFileSize(1024));
        assertEquals("1.50KB", formatFileSize(1536));
        assertEquals("1024.00KB", formatFileSize(1024L * 1024));
        // One byte over 1024 KB is about 1.000001 MB, which prints as 1.00MB.
        assertEquals("1.00MB", formatFileSize(1024L * 1024 + 1));
        assertEquals("2.50MB", formatFileSize(1024L * 1024 * 5 / 2));
        assertEquals("1024.00MB", formatFileSize(1024L * 1024 * 1024));
        assertEquals("1.50GB", formatFileSize(1024L * 1024 * 1024 * 3 / 2));
        // Sizes beyond 1024 MB are shown in GB.
        assertEquals("5.00GB", formatFileSize(1024L * 1024 * 1024 * 5));
    }
}
