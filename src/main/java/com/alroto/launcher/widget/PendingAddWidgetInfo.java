package com.alroto.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.PendingAddItemInfo;

/**
 * A system widget being dragged from the add panel, with its host view once the panel has bound
 * and made it ahead of the drop.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final AppWidgetProviderInfo info;
    public AppWidgetHostView boundWidget;

    public PendingAddWidgetInfo(AppWidgetProviderInfo info, int spanX, int spanY) {
        this.info = info;
        itemType = Favorites.ITEM_TYPE_APPWIDGET;
        componentName = info.provider;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
