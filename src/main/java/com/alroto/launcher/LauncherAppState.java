package com.alroto.launcher;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Process-wide launcher state shared by the application and every Launcher activity: the device
 * grid, the icon cache, the model (which hears of package changes) and the provider.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;
    private static LauncherProvider sLauncherProvider;
    private DynamicGrid mDynamicGrid;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    private LauncherAppState() {
        mIconCache = new IconCache(sContext);
        mModel = new LauncherModel(sContext, mIconCache);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        sContext.registerReceiver(mModel, filter);
    }

    /** The state belongs to one application: a new application context starts it afresh. */
    public static void setApplicationContext(Context context) {
        if (sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sInstance = null;
            sLauncherProvider = null;
        }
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

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    /** The provider of this process, started first if nothing has used it yet. */
    public static LauncherProvider getLauncherProvider() {
        if (sLauncherProvider == null && sContext != null) {
            ContentProviderClient client = sContext.getContentResolver().acquireContentProviderClient(LauncherProvider.AUTHORITY);
            if (client != null) {
                sLauncherProvider = (LauncherProvider) client.getLocalContentProvider();
                client.release();
            }
        }
        return sLauncherProvider;
    }

    public DynamicGrid getDynamicGrid() {
        if (mDynamicGrid == null) {
            mDynamicGrid = new DynamicGrid(sContext);
        }
        return mDynamicGrid;
    }

    /** A tablet-sized screen: 600dp or more on its short side. */
    public boolean isScreenLarge() {
        return sContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    /** Makes the launcher the one the model binds to. */
    LauncherModel setLauncher(Launcher launcher) {
        mModel.initialize(launcher);
        return mModel;
    }

    public void onTerminate() {
        sContext.unregisterReceiver(mModel);
        sInstance = null;
    }
}
