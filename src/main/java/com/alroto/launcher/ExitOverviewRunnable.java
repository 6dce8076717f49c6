/*
 * Reads the launcher's mWorkspace only when run, so whichever workspace is current then leaves
 * overview mode.
 */
package com.alroto.launcher;

/**
 * Leaves overview mode, passing -1 and false.
 */
final class ExitOverviewRunnable implements Runnable {
    final Launcher launcher;

    ExitOverviewRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.mWorkspace.exitOverviewMode(-1, false);
    }
}
