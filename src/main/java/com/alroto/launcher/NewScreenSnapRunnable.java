package com.alroto.launcher;

/**
 * Scrolls to the page of a new screen, then starts the bounce animation after a delay.
 */
final class NewScreenSnapRunnable implements Runnable {
    final Launcher launcher;
    final int newScreenIndex;
    final Runnable startBounceAnimRunnable;

    NewScreenSnapRunnable(Launcher launcher, int i, Runnable runnable) {
        this.launcher = launcher;
        this.newScreenIndex = i;
        this.startBounceAnimRunnable = runnable;
    }

    /**
     * If mWorkspace is null nothing happens, and the bounce runnable is never posted.
     */
    public final void run() {
        if (this.launcher.mWorkspace != null) {
            this.launcher.mWorkspace.snapToPage(this.newScreenIndex);
            // The delay is NEW_APPS_ANIMATION_DELAY milliseconds, counted from when the snap is
            // requested.
            this.launcher.mWorkspace.postDelayed(this.startBounceAnimRunnable, Launcher.NEW_APPS_ANIMATION_DELAY);
        }
    }
}
