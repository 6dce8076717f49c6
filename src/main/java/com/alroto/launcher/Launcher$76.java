package com.alroto.launcher;

/**
 * Defers showFirstRunWorkspaceCling.
 */
final class Launcher$76 implements Runnable {
    final Launcher launcher;

    Launcher$76(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.showFirstRunWorkspaceCling();
    }
}
