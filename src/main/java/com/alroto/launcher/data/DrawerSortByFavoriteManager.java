package com.alroto.launcher.data;

import android.content.ContextWrapper;

/**
 * Keeps the drawer's most-used ordering; one instance per process.
 */
public class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;
    public static DrawerSortByFavoriteManager getInstance(ContextWrapper context) {
        if (sInstance == null) {
            sInstance = new DrawerSortByFavoriteManager();
        }
        return sInstance;
    }
}
