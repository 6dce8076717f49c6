package com.alroto.launcher;

/**
 * Restarts the dock gesture display: setRestartDockUporDonw runs first, then reShow.
 */
final class Workspace$10 implements Runnable {
    final Workspace this$0;

    Workspace$10(Workspace workspace) {
        this$0 = workspace;
    }

    public final void run() {
        this$0.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
        this$0.mLauncher.dockGesturesInfo.reShow();
    }
}
