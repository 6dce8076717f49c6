/*
 * Finishes adding a widget later: the id and host view go to the launcher's completeAddAppWidget,
 * and then the launcher leaves spring-loaded drag mode.
 */
package com.alroto.launcher;

import android.appwidget.AppWidgetHostView;

final class CompleteAddAppWidgetRunnable implements Runnable {
    final Launcher launcher;
    final int appWidgetId;
    final AppWidgetHostView layout;
    final int resultCode;

    CompleteAddAppWidgetRunnable(Launcher launcher, int appWidgetId, AppWidgetHostView appWidgetHostView, int resultCode) {
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
        this.layout = appWidgetHostView;
        this.resultCode = resultCode;
    }

    public final void run() {
        // The container, screen and widget info are read from the launcher when this runs, so they
        // must still describe this widget at that time.
        this.launcher.completeAddAppWidget(this.appWidgetId, this.launcher.mPendingAddInfo.container, this.launcher.mPendingAddInfo.screenId, this.layout, this.launcher.mPendingAddWidgetInfo);
        // A nonzero result code makes the first argument true.
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
    }
}
