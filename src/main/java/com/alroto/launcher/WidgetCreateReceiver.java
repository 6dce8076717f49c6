/*
 * Broadcast receiver that finishes adding a pending custom widget once the widget code reports it
 * was created. For the frame, free style and search widget actions, the id in the intent must
 * match the provider's next new item id; the clock action skips that check. A drop flag in the
 * intent places the widget at the workspace's target cell; without it no cell is passed. Each
 * handled create clears the owner's mPendingAddKKWidgetInfo, and the cancel action clears it
 * without creating anything.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.s8.request.AnalyticsTracker;
import com.s8.widget.freestyle.util.FreeStyleWidgetUtils;
import com.s8.widget.rahmen.FrameWidgetUtils;
import com.s8.widget.search.SearchWidgetView;

final class WidgetCreateReceiver extends BroadcastReceiver {
    final EditModePagedView owner;

    WidgetCreateReceiver(EditModePagedView editPage) {
        owner = editPage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, FrameWidgetUtils.ACTION_WIDGET_CREATE)) {
                int appWidgetId =
                        intent.getIntExtra(FrameWidgetUtils.EXTRA_WIDGET_ID,
                                FrameWidgetUtils.INVALID_WIDGET_ID);
                boolean customizeWidget =
                        intent.getBooleanExtra(FrameWidgetUtils.EXTRA_DROP_WIDGET,
                                false);
                // If the id does not match or nothing is pending, the pending widget is left
                // untouched.
                if (appWidgetId == (int) LauncherAppState
                        .getLauncherProvider().getNextNewItemId()
                        && owner.mPendingAddKKWidgetInfo != null) {

                    int[] cellPos = null;
                    if (customizeWidget) {
                        // This refers to the workspace's own array, not a copy.
                        cellPos = owner.mLauncher.mWorkspace.mTargetCell;
                    }

                    // Only a frame widget that was actually created is reported to
                    // FrameWidgetUtils.
                    if (owner.createCustomWidget(owner.mPendingAddKKWidgetInfo.info,
                            owner.mPendingAddKKWidgetInfo, cellPos)) {
                        FrameWidgetUtils.onWidgetAdded(owner.mLauncher,
                                appWidgetId);
                    }
                    // Cleared whether or not creation succeeded, so a later broadcast cannot add
                    // the same widget twice.
                    owner.mPendingAddKKWidgetInfo = null;

                    AnalyticsTracker.trackEvent(owner.mLauncher,
                            "Widget", "Add frame widget");
                }
            } else if (TextUtils.equals(action,
                            "com.s8.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                // Here the id comes from the plain "appWidgetId" extra, with -1 as the default.
                int appWidgetId =
                        intent.getIntExtra(
                                "appWidgetId", -1);
                boolean customizeWidget =
                        intent.getBooleanExtra(
                                FreeStyleWidgetUtils.EXTRA_DROP_WIDGET,
                                false);
                if (appWidgetId == (int) LauncherAppState
                        .getLauncherProvider().getNextNewItemId()
                        && owner.mPendingAddKKWidgetInfo != null) {

                    int[] cellPos = null;
                    if (customizeWidget) {
                        cellPos = owner.mLauncher.mWorkspace.mTargetCell;
                    }

                    // Unlike the frame branch, this branch does not check the creation result.
                    owner.createCustomWidget(
                            owner.mPendingAddKKWidgetInfo.info,
                            owner.mPendingAddKKWidgetInfo, cellPos);
                    owner.mPendingAddKKWidgetInfo = null;

                    AnalyticsTracker.trackEvent(owner.mLauncher,
                            "Widget", "Add free style widget");
                }
            } else if (TextUtils.equals(action,
                            "action_clock_view_update")) {

                boolean bDropWidget =
                        intent.getBooleanExtra(
                                "extra_is_drop_widget", false);

                // No id is compared here: any clock update that arrives while a widget is pending
                // creates it.
                if (owner.mPendingAddKKWidgetInfo != null) {

                    int[] cellPos = null;
                    if (bDropWidget) {
                        cellPos = owner.mLauncher.mWorkspace.mTargetCell;
                    }

                    owner.createCustomWidget(
                            owner.mPendingAddKKWidgetInfo.info,
                            owner.mPendingAddKKWidgetInfo, cellPos);
                    owner.mPendingAddKKWidgetInfo = null;

                    AnalyticsTracker.trackEvent(owner.mLauncher,
                            "Widget", "Add kk clock widget");
                }
            } else if (TextUtils.equals(action,
                            "action_create_search_widget_view")) {
                int appWidgetId = intent.getIntExtra(
                                        "appWidgetId", -1);
                boolean customizeWidget = intent.getBooleanExtra(
                                              SearchWidgetView.dropWidgetExtra,  false);
                // The search branch checks the id before it checks the pending info, and it sends
                // no analytics event.
                if (appWidgetId == (int) LauncherAppState
                        .getLauncherProvider().getNextNewItemId()) {
                    int[] cellPos = null;
                    if (customizeWidget) {
                        cellPos = owner.mLauncher.mWorkspace.mTargetCell;
                    }
                    if (owner.mPendingAddKKWidgetInfo != null) {
                        owner.createCustomWidget(
                            owner.mPendingAddKKWidgetInfo.info,
                            owner.mPendingAddKKWidgetInfo, cellPos);
                        owner.mPendingAddKKWidgetInfo = null;
                    }
                }
            } else if (TextUtils.equals(action, FrameWidgetUtils.ACTION_WIDGET_CANCEL)) {
                // A cancel broadcast discards the pending widget, so a later create broadcast
                // finds nothing to add.
                owner.mPendingAddKKWidgetInfo = null;
            }
        }
    }
}
