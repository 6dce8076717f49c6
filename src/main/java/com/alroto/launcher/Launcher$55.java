package com.alroto.launcher;

/**
 * Runnable that moves focus to mOverviewPanel; uses requestFocusFromTouch so focus is taken even
 * in touch mode.
 */
final class Launcher$55 implements Runnable {
	final Launcher launcher;

    Launcher$55(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Reads mOverviewPanel when run, not at construction.
     */
    public final void run() {
        this.launcher.mOverviewPanel.requestFocusFromTouch();
    }
}
