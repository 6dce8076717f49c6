/*
 * Creates the host view for a widget that BindWidgetRunnable has already bound, stores the view on
 * the pending info and adds it, hidden, to the drag layer. It moves the owner's
 * mWidgetCleanupState from 1 to 2; in any other state it does nothing.
 */
package com.alroto.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import com.alroto.launcher.widget.PendingAddWidgetInfo;

final class WidgetViewRunnable implements Runnable {
    final EditModePagedView owner;
    final AppWidgetProviderInfo pInfo;
    final PendingAddWidgetInfo info;

    WidgetViewRunnable(EditModePagedView editPage, AppWidgetProviderInfo appWidgetProviderInfo,
            PendingAddWidgetInfo pending) {
        owner = editPage;
        pInfo = appWidgetProviderInfo;
        info = pending;
    }

    @Override
    public final void run() {
        AppWidgetHostView view;
        // only once the widget has been bound
        if (owner.mWidgetCleanupState == 1) {
            view =
                    owner.mLauncher.getAppWidgetHost().createView(owner.getContext(),
                            owner.mWidgetLoadingId, pInfo);
            info.boundWidget = view;
            // widget view created
            owner.mWidgetCleanupState = 2;
            view.setVisibility(View.INVISIBLE);
            // The size is the workspace's unscaled estimate for the item's spanX by spanY cells.
            int[] unScaledSize =
                    owner.mLauncher.mWorkspace.estimateItemSize(info.spanX,
                            info.spanY, false);
            DragLayer.LayoutParams lp =
                    new DragLayer.LayoutParams(unScaledSize[0],
                            unScaledSize[1]);
            // The view is placed at 0,0 and flagged for a custom position, and it stays invisible
            // there.
            lp.y = 0;
            lp.x = 0;
            lp.customPosition = true;
            view.setLayoutParams(lp);
            owner.mLauncher.getDragLayer().addView(view);
        }
    }
}
