package com.alroto.launcher;

/**
 * Leaves overview mode, passing -1 and false.
 */
final class Launcher$17 implements Runnable {
    final Launcher launcher;

    Launcher$17(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.mWorkspace.exitOverviewMode(-1, false);
    }
}
