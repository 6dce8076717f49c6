package com.alroto.launcher;

/**
 * Posted task that shows the teaching view on the launcher.
 */
final class Launcher$12 implements Runnable {
    final Launcher launcher;

    Launcher$12(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.showTeachingView();
    }
}
