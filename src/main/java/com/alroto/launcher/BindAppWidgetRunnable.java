/*
 * Holds a launcher and one widget item so that running it later passes that item to the launcher's
 * bindAppWidget.
 */
package com.alroto.launcher;

final class BindAppWidgetRunnable implements Runnable {
    final Launcher launcher;
    final LauncherAppWidgetInfo item;

    BindAppWidgetRunnable(Launcher launcher, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.launcher = launcher;
        this.item = launcherAppWidgetInfo;
    }

    public final void run() {
        this.launcher.bindAppWidget(this.item);
    }
}
