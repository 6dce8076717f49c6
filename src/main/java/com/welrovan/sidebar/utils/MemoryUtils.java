package com.welrovan.sidebar.utils;

import android.content.Context;

import com.s8.cleanupwidget.CleanupHelper;

/**
 * The sidebar's memory figures and clean, as the cleanup widget has them.
 */
public class MemoryUtils {
    public static void cleanMemory(Context context) {
        CleanupHelper.cleanMemory(context);
    }

    public static long getTotalMemory() {
        return CleanupHelper.getTotalMemory();
    }

    public static long getAvailableMemory(Context context) {
        return CleanupHelper.getAvailableMemory(context);
    }
}
