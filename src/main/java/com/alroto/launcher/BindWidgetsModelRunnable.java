/*
 * Reads the launcher's widgets model when run, not when built, and passes it to bindWidgetsModel.
 */
package com.alroto.launcher;

final class BindWidgetsModelRunnable implements Runnable {
    final Launcher launcher;

    BindWidgetsModelRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.bindWidgetsModel(this.launcher.mWidgetsModel);
    }
}
