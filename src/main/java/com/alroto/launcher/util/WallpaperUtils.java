package com.alroto.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Sizes and sets the home-screen wallpaper.
 */
public final class WallpaperUtils {

    private WallpaperUtils() {
    }

    /** Screen height, and two screens of width so the wallpaper can scroll with the pages. */
    public static PointF getWallpaperSuggest(WindowManager wm) {
        Point real = new Point();
        wm.getDefaultDisplay().getRealSize(real);
        int max = Math.max(real.x, real.y);
        int min = Math.min(real.x, real.y);
        return new PointF(Math.max(2 * min, max), max);
    }

    /** bitmap scaled to cover size, keeping its shape, and cut to size around its centre. */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF size) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.max(size.x / bitmap.getWidth(), size.y / bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int cropW = Math.min(width, (int) size.x);
        int cropH = Math.min(height, (int) size.y);
        return Bitmap.createBitmap(scaled, (width - cropW) / 2, (height - cropH) / 2, cropW, cropH);
    }

    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF size) {
        if (bitmap == null) {
            return;
        }
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            manager.setBitmap(bitmap);
            manager.suggestDesiredDimensions((int) size.x, (int) size.y);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Remembers the wallpaper size last asked of the system. */
    public static void saveSuggestWallpaperDimension(Context context, PointF size) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_wallpaper_suggest_width", (int) size.x)
                .putInt("pref_wallpaper_suggest_height", (int) size.y)
                .commit();
    }
}
