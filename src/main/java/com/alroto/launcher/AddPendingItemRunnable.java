package com.alroto.launcher;

import com.alroto.launcher.widget.PendingAddWidgetInfo;

final class AddPendingItemRunnable implements Runnable {
    final Workspace workspace;
    final PendingAddItemInfo val$pendingInfo;
    final ItemInfo val$item;
    final long val$container;
    final long val$screenId;

    AddPendingItemRunnable(Workspace workspace, PendingAddItemInfo pendingAddItemInfo,
                 ItemInfo itemInfo, long container, long screenId) {
        this.workspace = workspace;
        val$pendingInfo = pendingAddItemInfo;
        val$item = itemInfo;
        val$container = container;
        val$screenId = screenId;
    }

    public final void run() {
        // Only shortcuts (1) and app widgets (4) are handled; any other type throws.
        switch (val$pendingInfo.itemType) {
            case LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT:
                // Shortcuts pass only the target cell and no span.
                workspace.mLauncher.processShortcutFromDrop(val$pendingInfo.componentName,
                        val$container, val$screenId, workspace.mTargetCell);
                break;

            case LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET:
                final int[] cellSpan = new int[2];
                cellSpan[0] = val$item.spanX;
                cellSpan[1] = val$item.spanY;

                // The cast requires every type-4 pending item to be a PendingAddWidgetInfo,
                // otherwise it throws ClassCastException.
                workspace.mLauncher.addAppWidgetFromDrop(
                        (PendingAddWidgetInfo) val$pendingInfo, val$container, val$screenId,
                        workspace.mTargetCell, cellSpan);
                break;
            default:
                throw new IllegalStateException("Unknown item type: " +
                        val$pendingInfo.itemType);
        }
    }
}
