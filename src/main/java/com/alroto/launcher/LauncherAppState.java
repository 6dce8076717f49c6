package com.alroto.launcher;

import android.content.Context;

/**
 * Process-wide launcher state shared by the application and every Launcher activity: the device
 * grid, built once from the application context.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;
    private DynamicGrid mDynamicGrid;

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Returns null until setApplicationContext has been called.
     */
    public static LauncherAppState getInstance() {
        if (sInstance == null && sContext != null) {
            sInstance = new LauncherAppState();
        }
        return sInstance;
    }

    public DynamicGrid getDynamicGrid() {
        if (mDynamicGrid == null) {
            mDynamicGrid = new DynamicGrid(sContext);
        }
        return mDynamicGrid;
    }

    public void onTerminate() {
        sInstance = null;
    }
}
