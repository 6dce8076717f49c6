package com.alroto.launcher;

/**
 * Only leaves spring-loaded mode; true for any nonzero result code.
 */
final class ExitSpringLoadedDelayedRunnable implements Runnable {
    final Launcher launcher;
    final int val$resultCode;

    ExitSpringLoadedDelayedRunnable(Launcher launcher, int resultCode) {
        this.launcher = launcher;
        this.val$resultCode = resultCode;
    }

    public final void run() {
        this.launcher.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
    }
}
