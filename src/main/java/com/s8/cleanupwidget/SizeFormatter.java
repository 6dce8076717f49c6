/*
 * Divides by 1024 until the value is below 1024 or the largest unit is reached.
 */
package com.s8.cleanupwidget;

import java.util.Locale;

/**
 * Memory and storage sizes as short text, e.g. "512 KB", "1.5 GB".
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        double size = bytes;
        int unit = 0;
        // Values of 1024 TB and more stay in TB.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes, values of 100 and more, and whole numbers drop the decimal: 2048 gives "2 KB",
        // 1536 gives "1.5 KB".
        if (unit == 0 || size >= 100 || size == Math.floor(size)) {
            return String.format(Locale.US, "%d %s", Math.round(size), UNITS[unit]);
        }
        return String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
