package com.s8.cleanupwidget;

/**
 * Byte counts as short text, as the sidebar shows them.
 */
public class SizeFormatter {
    public static String format(long bytes) {
        return com.welrovan.sidebar.utils.SizeFormatter.formatSize(bytes);
    }
}
