package com.alroto.launcher;

/**
 * Runnable that moves focus to mOverviewPanel; uses requestFocusFromTouch so focus is taken even
 * in touch mode.
 */
final class OverviewPanelFocusRunnable implements Runnable {
	final Launcher launcher;

    OverviewPanelFocusRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Reads mOverviewPanel when run, not at construction.
     */
    public final void run() {
        this.launcher.mOverviewPanel.requestFocusFromTouch();
    }
}
