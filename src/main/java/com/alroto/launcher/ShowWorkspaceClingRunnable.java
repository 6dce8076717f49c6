/*
 * Wraps one call to the launcher's showFirstRunWorkspaceCling so it can be posted and run later.
 */
package com.alroto.launcher;

/**
 * Defers showFirstRunWorkspaceCling.
 */
final class ShowWorkspaceClingRunnable implements Runnable {
    final Launcher launcher;

    ShowWorkspaceClingRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.showFirstRunWorkspaceCling();
    }
}
