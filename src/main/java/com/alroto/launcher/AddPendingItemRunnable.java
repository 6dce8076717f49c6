/*
 * Deferred step that finishes a drop of a pending shortcut or app widget onto the workspace. It
 * passes the component or widget info, the target container and screen, and workspace.mTargetCell
 * to the launcher. Widgets also get the dragged item's span, and any other item type throws.
 */
package com.alroto.launcher;

import com.alroto.launcher.widget.PendingAddWidgetInfo;

final class AddPendingItemRunnable implements Runnable {
    final Workspace workspace;
    final PendingAddItemInfo pendingInfo;
    final ItemInfo item;
    final long container;
    final long screenId;

    AddPendingItemRunnable(Workspace workspace, PendingAddItemInfo pendingAddItemInfo,
                 ItemInfo itemInfo, long container, long screenId) {
        this.workspace = workspace;
        this.pendingInfo = pendingAddItemInfo;
        this.item = itemInfo;
        this.container = container;
        this.screenId = screenId;
    }

    public final void run() {
        switch (pendingInfo.itemType) {
            case LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT:
                workspace.mLauncher.processShortcutFromDrop(pendingInfo.componentName,
                        container, screenId, workspace.mTargetCell);
                break;

            case LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET:
                final int[] cellSpan = new int[2];
                cellSpan[0] = item.spanX;
                cellSpan[1] = item.spanY;

                // The cast succeeds only if the caller built the app widget item as a
                // PendingAddWidgetInfo; any other subclass throws ClassCastException here.
                workspace.mLauncher.addAppWidgetFromDrop(
                        (PendingAddWidgetInfo) pendingInfo, container, screenId,
                        workspace.mTargetCell, cellSpan);
                break;
            default:
                throw new IllegalStateException("Unknown item type: " +
                        pendingInfo.itemType);
        }
    }
}
