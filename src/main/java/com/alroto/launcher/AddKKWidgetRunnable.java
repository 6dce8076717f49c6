package com.alroto.launcher;

import android.content.Intent;

import com.s8.widget.clock.ClockSettingActivity;
import com.s8.widget.freestyle.FreeStyleSelectStyleActivity;
import com.s8.widget.rahmen.SelectRahmenActivity;
import com.s8.widget.search.SelectSearchStyleActivity;

/**
 * Finishes a dropped KK widget; only itemType 5 is accepted, and any other type throws
 * IllegalStateException.
 */
final class AddKKWidgetRunnable implements Runnable {
    final Workspace workspace;
    final PendingAddKKWidgetInfo val$pendingInfo;
    final ItemInfo val$item;
    final long val$container;
    final long val$screenId;

    AddKKWidgetRunnable(Workspace workspace, PendingAddKKWidgetInfo pendingAddKKWidgetInfo, ItemInfo itemInfo, long container, long screenId) {
        this.workspace = workspace;
        val$pendingInfo = pendingAddKKWidgetInfo;
        val$item = itemInfo;
        val$container = container;
        val$screenId = screenId;
    }

    public final void run() {
        switch (val$pendingInfo.itemType) {
            case LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET:
                // The span is taken from the dropped item as {spanX, spanY}.
                final int[] cellSpan = new int[2];
                cellSpan[0] = val$item.spanX;
                cellSpan[1] = val$item.spanY;
                // Some widget kinds open a setup screen first; the pending info is kept for when it returns.
            	if (val$pendingInfo.info.appWidgetId == 8087) {
            		// A new id from the provider is handed to the setup screen being launched.
            		int appWidgetId = LauncherAppState
							.getLauncherProvider().getNextNewItemId();
            		workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = val$pendingInfo;
					SelectRahmenActivity.launch(workspace.mLauncher, appWidgetId,
							true);
            	} else if (val$pendingInfo.info.appWidgetId == 8091) {
            		int appWidgetId = LauncherAppState
							.getLauncherProvider().getNextNewItemId();
            		workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = val$pendingInfo;
					FreeStyleSelectStyleActivity.launch(workspace.mLauncher, appWidgetId,
							true);
            	} else if (val$pendingInfo.info.appWidgetId == 8090) {
            		workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = val$pendingInfo;
            		ClockSettingActivity.launch(workspace.mLauncher, 101, true);
            	} else if (val$pendingInfo.info.appWidgetId == 8092) {
            		// The broadcast goes out before the widget is added; this kind is placed
            		// directly, with no setup screen.
            		workspace.mLauncher.sendBroadcast(new Intent("com.alroto.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                    workspace.mLauncher.addKKWidgetFromDrop(val$pendingInfo, val$container, val$screenId, workspace.mTargetCell, cellSpan);
            	} else if (val$pendingInfo.info.appWidgetId == 8081){
            		// Only this branch checks mEditModePagedView; when it is null, nothing is
            		// launched or added.
            		if(null != workspace.mLauncher.mEditModePagedView){
            			workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = val$pendingInfo;
            			int appWidgetId = LauncherAppState
                				.getLauncherProvider().getNextNewItemId();
            			SelectSearchStyleActivity.launch(workspace.mLauncher, appWidgetId, true);
            		}
            	} else {
                    // All other widget ids are added at mTargetCell straight away.
                    workspace.mLauncher.addKKWidgetFromDrop(val$pendingInfo, val$container, val$screenId, workspace.mTargetCell, cellSpan);
            	}
                return;
            default:
                throw new IllegalStateException("Unknown item type: " +
                        val$pendingInfo.itemType);
        }
    }
}
