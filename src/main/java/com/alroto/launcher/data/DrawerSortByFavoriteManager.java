package com.alroto.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

/**
 * Keeps the drawer's most-used ordering: how often each app was started from the drawer, kept
 * across restarts; one instance per process.
 */
public class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;
    private Context mContext;
    private SharedPreferences mCounts;

    public static DrawerSortByFavoriteManager getInstance(ContextWrapper context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DrawerSortByFavoriteManager();
            sInstance.mContext = context.getApplicationContext();
            sInstance.mCounts = context.getApplicationContext().getSharedPreferences("drawer_launch_counts", Context.MODE_PRIVATE);
        }
        return sInstance;
    }

    public int getLaunchCount(ComponentName component) {
        return mCounts.getInt(component.flattenToString(), 0);
    }

    public void countLaunch(ComponentName component) {
        mCounts.edit().putInt(component.flattenToString(), getLaunchCount(component) + 1).apply();
    }
}
