package com.alroto.launcher;

/**
 * Binds mWidgetsModel as it is when run, not when constructed.
 */
final class Launcher$70 implements Runnable {
    final Launcher launcher;

    Launcher$70(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.bindWidgetsModel(this.launcher.mWidgetsModel);
    }
}
