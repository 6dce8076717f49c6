package com.alroto.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.alroto.launcher.Launcher;

import java.lang.ref.WeakReference;

/**
 * Keeps the drawer's most-used ordering: how often each app was started from the drawer, kept
 * across restarts; one instance per process.
 */
public class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;
    private Context mContext;
    private SharedPreferences mCounts;
    /** The launcher whose drawer shows the order, and whether a launch changed it since. */
    private WeakReference<Launcher> mLauncher = new WeakReference<Launcher>(null);
    private boolean mNeedRefresh;

    public static DrawerSortByFavoriteManager getInstance(ContextWrapper context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DrawerSortByFavoriteManager();
            sInstance.mContext = context.getApplicationContext();
            sInstance.mCounts = context.getApplicationContext().getSharedPreferences("drawer_launch_counts", Context.MODE_PRIVATE);
        }
        if (context instanceof Launcher) {
            sInstance.mLauncher = new WeakReference<Launcher>((Launcher) context);
        }
        return sInstance;
    }

    public int getLaunchCount(ComponentName component) {
        return mCounts.getInt(component.flattenToString(), 0);
    }

    public void countLaunch(ComponentName component) {
        mCounts.edit().putInt(component.flattenToString(), getLaunchCount(component) + 1).apply();
        mNeedRefresh = true;
    }

    /** Sorts the drawer again if apps were opened since, while no one looks (screen off). */
    public void checkIfNeedRefreshDrawerList() {
        Launcher launcher = mLauncher.get();
        if (mNeedRefresh && launcher != null && launcher.mAppsCustomizeContent != null) {
            mNeedRefresh = false;
            launcher.mAppsCustomizeContent.refreshAppsView();
        }
    }
}
