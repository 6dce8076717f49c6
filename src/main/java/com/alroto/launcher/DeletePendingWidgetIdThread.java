/*
 * Frees one widget id from the launcher's widget host, on its own named thread rather than the
 * caller's.
 */
package com.alroto.launcher;

final class DeletePendingWidgetIdThread extends Thread {
    final int appWidgetId;
    final Launcher launcher;

    DeletePendingWidgetIdThread(Launcher launcher, String name, int appWidgetId) {
        super(name);
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
    }

    public final void run() {
        this.launcher.mAppWidgetHost.deleteAppWidgetId(this.appWidgetId);
    }
}
