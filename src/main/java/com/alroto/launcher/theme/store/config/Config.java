package com.alroto.launcher.theme.store.config;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Screen size (portrait), density and total memory in kB, read once for the store's screens.
 */
public class Config {
    public static int widthPixels;
    public static int heightPixels;
    public static float density;
    public static long memory;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPixels = Math.min(dm.widthPixels, dm.heightPixels);
        heightPixels = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // First line: "MemTotal:  3883264 kB"
            memory = Long.parseLong(reader.readLine().replaceAll("\\D+", ""));
        } catch (Exception e) {
            memory = 0;
        }
    }
}
