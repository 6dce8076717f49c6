package com.alroto.launcher;

import com.alroto.launcher.LauncherSettings.Favorites;

/**
 * Frees a removed system widget's id on its own named thread; built-in widgets hold no host id.
 */
final class DeleteAppWidgetIdThread extends Thread {
    private final LauncherAppWidgetHost mAppWidgetHost;
    private final LauncherAppWidgetInfo mInfo;

    DeleteAppWidgetIdThread(String name, LauncherAppWidgetHost appWidgetHost, LauncherAppWidgetInfo info, Launcher launcher) {
        super(name);
        mAppWidgetHost = appWidgetHost;
        mInfo = info;
    }

    @Override
    public void run() {
        if (mInfo.itemType == Favorites.ITEM_TYPE_APPWIDGET) {
            mAppWidgetHost.deleteAppWidgetId(mInfo.appWidgetId);
        }
    }
}
