/*
 * Carries out the deferred placement of a dropped launcher-specific widget on the workspace. The
 * workspace builds it with the pending widget info, the dragged item, and the target container and
 * screen. run() reads the drop cell from workspace.mTargetCell when it runs, so that field must
 * still hold the drop target then. Depending on the widget's appWidgetId, it either stores the
 * pending info on the edit-mode view and opens a setup activity, or adds the widget at once.
 */
package com.alroto.launcher;

import android.content.Intent;

import com.s8.widget.clock.ClockSettingActivity;
import com.s8.widget.freestyle.FreeStyleSelectStyleActivity;
import com.s8.widget.rahmen.SelectRahmenActivity;
import com.s8.widget.search.SelectSearchStyleActivity;

final class AddKKWidgetRunnable implements Runnable {
    final Workspace workspace;
    final PendingAddKKWidgetInfo pendingInfo;
    final ItemInfo item;
    final long container;
    final long screenId;

    AddKKWidgetRunnable(Workspace workspace, PendingAddKKWidgetInfo pendingAddKKWidgetInfo, ItemInfo itemInfo, long container, long screenId) {
        this.workspace = workspace;
        this.pendingInfo = pendingAddKKWidgetInfo;
        this.item = itemInfo;
        this.container = container;
        this.screenId = screenId;
    }

    public final void run() {
        switch (pendingInfo.itemType) {
            case LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET:
                // Span taken from the dragged item, so a 4x2 item gives {4, 2}; only the branches
                // that add the widget directly use it.
                final int[] cellSpan = new int[2];
                cellSpan[0] = item.spanX;
                cellSpan[1] = item.spanY;
                // Some widget kinds open a setup screen first; the pending info is kept for when it returns.
            	if (pendingInfo.info.appWidgetId == 8087) {
            		// A fresh item id from the provider is passed to the setup activity; each of
            		// the four setup launches passes true as its last argument.
            		int appWidgetId = LauncherAppState
							.getLauncherProvider().getNextNewItemId();
            		workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
					SelectRahmenActivity.launch(workspace.mLauncher, appWidgetId,
							true);
            	} else if (pendingInfo.info.appWidgetId == 8091) {
            		int appWidgetId = LauncherAppState
							.getLauncherProvider().getNextNewItemId();
            		workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
					FreeStyleSelectStyleActivity.launch(workspace.mLauncher, appWidgetId,
							true);
            	} else if (pendingInfo.info.appWidgetId == 8090) {
            		workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
            		ClockSettingActivity.launch(workspace.mLauncher, 101, true);
            	} else if (pendingInfo.info.appWidgetId == 8092) {
            		// Sends this update broadcast, then adds the widget directly with no setup
            		// step.
            		workspace.mLauncher.sendBroadcast(new Intent("com.alroto.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                    workspace.mLauncher.addKKWidgetFromDrop(pendingInfo, container, screenId, workspace.mTargetCell, cellSpan);
            	} else if (pendingInfo.info.appWidgetId == 8081){
            		// If the edit-mode view is null, this branch neither stores the pending info
            		// nor opens the setup screen, so nothing is added.
            		if(null != workspace.mLauncher.mEditModePagedView){
            			workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
            			int appWidgetId = LauncherAppState
                				.getLauncherProvider().getNextNewItemId();
            			SelectSearchStyleActivity.launch(workspace.mLauncher, appWidgetId, true);
            		}
            	} else {
                    workspace.mLauncher.addKKWidgetFromDrop(pendingInfo, container, screenId, workspace.mTargetCell, cellSpan);
            	}
                return;
            default:
                // Any item type other than the KK widget reaches here and fails the drop with an
                // exception.
                throw new IllegalStateException("Unknown item type: " +
                        pendingInfo.itemType);
        }
    }
}
