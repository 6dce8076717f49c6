/*
 * Names the launcher database's two tables, their column keys and the fixed values stored in them.
 * Each table's content URI is built from LauncherProvider.AUTHORITY and the table name.
 */
package com.alroto.launcher;

import android.net.Uri;

/**
 * The tables and columns of the launcher's database.
 */
public class LauncherSettings {
    /** The home screen, dock and folder items. */
    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        /**
         * Addresses the whole favorites table; getContentUri adds a row id to the same base.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME);

        public static final String _ID = "_id";
        public static final String TITLE = "title";
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";
        public static final String APPWIDGET_ID = "appWidgetId";
        public static final String APPWIDGET_PROVIDER = "appWidgetProvider";
        /** ICON_TYPE_RESOURCE: the app's own icon; ICON_TYPE_BITMAP: the icon column's picture. */
        public static final String ICON_TYPE = "iconType";
        public static final String ICON = "icon";

        /**
         * Negative ids mark the top-level places an item can sit in, which the CONTAINER column
         * holds; the three values differ, so each names one place.
         */
        public static final long CONTAINER_DESKTOP = -100;
        public static final long CONTAINER_HOTSEAT = -101;
        /** Folders of the app drawer. */
        public static final long CONTAINER_DRAWER = -102;

        /**
         * The codes skip 3, so ITEM_TYPE_APPWIDGET is 4 and ITEM_TYPE_KK_WIDGET is 5.
         */
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;
        public static final int ITEM_TYPE_APPWIDGET = 4;
        public static final int ITEM_TYPE_KK_WIDGET = 5;

        /**
         * Stored in the ICON_TYPE column; ICON_TYPE_BITMAP means the ICON column holds the
         * picture.
         */
        public static final int ICON_TYPE_RESOURCE = 0;
        public static final int ICON_TYPE_BITMAP = 1;

        static Uri getContentUri(long id) {
            return Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME + "/" + id);
        }
    }

    /** The home screen pages, in order of screenRank. */
    public static final class WorkspaceScreens {
        public static final String TABLE_NAME = "workspaceScreens";
        /**
         * Built like Favorites.CONTENT_URI but on the workspaceScreens table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME);
        public static final String _ID = "_id";
        public static final String SCREEN_RANK = "screenRank";
    }
}
