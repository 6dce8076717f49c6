/*
 * Finishes a cling's dismissal: cleans up the cling, starts a SaveClingDismissedThread holding
 * this runnable, then runs the optional callback.
 */
package com.alroto.launcher;

final class DismissClingRunnable implements Runnable {
    final Launcher launcher;
    final Cling cling;
    final String flag;
    final Runnable postAnimationCb;

    DismissClingRunnable(Launcher launcher, Cling cling, String str, Runnable runnable) {
        this.launcher = launcher;
        this.cling = cling;
        this.flag = str;
        this.postAnimationCb = runnable;
    }

    public final void run() {
        this.cling.cleanup();
        // The thread is started but not joined, so the callback may run before it finishes.
        new SaveClingDismissedThread(this, "dismissClingThread").start();
        if (this.postAnimationCb != null) {
            this.postAnimationCb.run();
        }
    }
}
