package com.welrovan.sidebar.utils;

import java.util.Locale;

/**
 * Byte counts as short text: "512 B", "640 KB", "512 MB", "1.23 GB".
 */
public class SizeFormatter {
    public static String formatSize(long bytes) {
        if (bytes < 1024L) return bytes + " B";
        if (bytes < 1024L * 1024) return (bytes >> 10) + " KB";
        if (bytes < 1024L * 1024 * 1024) return (bytes >> 20) + " MB";
        return String.format(Locale.US, "%.2f GB", bytes / (1024f * 1024 * 1024));
    }
}
