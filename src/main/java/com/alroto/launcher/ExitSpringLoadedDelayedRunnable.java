/*
 * Leaves spring-loaded drag mode after a delay; resultCode 0 passes false, any other value passes
 * true, and the second flag is always false.
 */
package com.alroto.launcher;

final class ExitSpringLoadedDelayedRunnable implements Runnable {
    final Launcher launcher;
    final int resultCode;

    ExitSpringLoadedDelayedRunnable(Launcher launcher, int resultCode) {
        this.launcher = launcher;
        this.resultCode = resultCode;
    }

    public final void run() {
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
    }
}
