package com.welrovan.sidebar.utils;

/**
 * Byte counts as short text, as the built-in cleaner widget shows them.
 */
public class SizeFormatter {
    public static String formatSize(long bytes) {
        return com.s8.cleanupwidget.SizeFormatter.format(bytes);
    }
}
