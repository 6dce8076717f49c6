package com.alroto.launcher;

/**
 * A built-in widget chosen in the add panel, waiting for its chooser (if it has one) before it is
 * placed.
 */
public class PendingAddKKWidgetInfo {
    public LauncherAppWidgetInfo info;
    public int itemType = LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET;

    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo info) {
        this.info = info;
    }
}
