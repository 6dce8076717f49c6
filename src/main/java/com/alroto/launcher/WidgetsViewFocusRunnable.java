/*
 * Moves keyboard focus to the launcher's widgets view each time it runs.
 */
package com.alroto.launcher;

final class WidgetsViewFocusRunnable implements Runnable {
    final Launcher launcher;

    WidgetsViewFocusRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.mWidgetsView.requestFocus();
    }
}
