package com.s8.cleanupwidget;

/**
 * Formats cleaner figures for display and reports.
 */
public class CleanupUtil {
    /** A memory use percent as text, e.g. "45%". */
    public static String format(long percent) {
        return percent + "%";
    }
}
