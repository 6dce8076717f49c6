package com.alroto.launcher;

/**
 * Posted task that shows the teaching view on the launcher.
 */
final class ShowTeachingViewRunnable implements Runnable {
    final Launcher launcher;

    ShowTeachingViewRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        this.launcher.showTeachingView();
    }
}
