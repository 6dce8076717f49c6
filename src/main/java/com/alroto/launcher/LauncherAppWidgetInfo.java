package com.alroto.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;

/**
 * A widget on the home screen: a system widget by its id, or a built-in one (ITEM_TYPE_KK_WIDGET)
 * whose appWidgetId is its catalogue id.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    ComponentName providerName;
    AppWidgetHostView hostView;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherSettings.Favorites.APPWIDGET_ID, appWidgetId);
        if (providerName != null) {
            values.put(LauncherSettings.Favorites.APPWIDGET_PROVIDER, providerName.flattenToString());
        }
    }

    @Override
    void unbind() {
        hostView = null;
    }
}
