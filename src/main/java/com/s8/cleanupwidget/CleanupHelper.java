package com.s8.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.note8edge.note8launcher.galaxynote.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads how much of the device's memory is in use, and frees memory by stopping the background
 * processes of other apps.
 */
public class CleanupHelper {
    /** Where the used memory after the last clean is kept, in bytes. */
    public static final String PREFS = "cleanup_widget_pref";
    public static final String KEY_REMAIN = "RemainMemorySize";

    /** Stops the background processes of every other running app. */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                if (!pkg.equals(context.getPackageName())) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }

    /** The device's memory in bytes. */
    public static long getTotalMemory() {
        return readMemInfo("MemTotal:") * 1024;
    }

    /** The memory free for apps, in bytes. */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /** Frees memory and tells, on the main thread, how many MB that released. */
    public static void cleanUp(Context context) {
        final Context app = context.getApplicationContext();
        final int freed = clean(app);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(app, releaseMessage(app, freed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Frees memory and returns the MB that released; the used memory left is kept as the next
     * baseline.
     */
    public static int clean(Context context) {
        long before = getTotalMemory() - getAvailableMemory(context);
        cleanMemory(context);
        long after = getTotalMemory() - getAvailableMemory(context);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_REMAIN, after).commit();
        return (int) ((before >> 20) - (after >> 20));
    }

    /** The message for a clean that released the given MB; nothing when it is 0 or less. */
    public static String releaseMessage(Context context, int freedMb) {
        return freedMb > 0 ? context.getString(R.string.cleaner_widget_toast_have_release, freedMb)
                : context.getString(R.string.cleaner_widget_toast_have_nothing_to_release);
    }

    /** Percent of the device's memory in use, from /proc/meminfo; 0 when it can't be read. */
    public static long getMemoryUsage() {
        long total = readMemInfo("MemTotal:");
        long available = readMemInfo("MemAvailable:");
        return total > 0 ? (total - available) * 100 / total : 0;
    }

    /** A /proc/meminfo figure in kB; 0 when it can't be read. */
    private static long readMemInfo(String key) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith(key)) {
                        return kiloBytes(line);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static long kiloBytes(String line) {
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }
}
