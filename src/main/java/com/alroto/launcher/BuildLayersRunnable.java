/*
 * When run, asks the launcher's workspace to build its page hardware layers, and does nothing if
 * no workspace exists yet.
 */
package com.alroto.launcher;

final class BuildLayersRunnable implements Runnable {
    final Launcher launcher;

    BuildLayersRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        if (this.launcher.mWorkspace != null) {
            this.launcher.mWorkspace.buildPageHardwareLayers();
        }
    }
}
