package com.s8.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads how much of the device's memory is in use.
 */
public class CleanupHelper {
    /** Percent of the device's memory in use, from /proc/meminfo; 0 when it can't be read. */
    public static long getMemoryUsage() {
        long total = 0;
        long available = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("MemTotal:")) {
                        total = kiloBytes(line);
                    } else if (line.startsWith("MemAvailable:")) {
                        available = kiloBytes(line);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return 0;
        }
        return total > 0 ? (total - available) * 100 / total : 0;
    }

    /** Ends the background processes of other apps. */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    || process.pkgList == null) continue;
            for (String pkg : process.pkgList) {
                if (!pkg.equals(context.getPackageName())) am.killBackgroundProcesses(pkg);
            }
        }
    }

    /** Bytes of memory the device has, from /proc/meminfo; 0 when it can't be read. */
    public static long getTotalMemory() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("MemTotal:")) return kiloBytes(line) * 1024;
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
        }
        return 0;
    }

    /** Bytes of memory free for apps now. */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    private static long kiloBytes(String line) {
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }
}
