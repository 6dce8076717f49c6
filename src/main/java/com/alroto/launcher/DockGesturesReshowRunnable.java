/*
 * Calls setRestartDockUporDonw and then reShow on the launcher's dockGesturesInfo, in that order.
 */
package com.alroto.launcher;

final class DockGesturesReshowRunnable implements Runnable {
    final Workspace workspace;

    DockGesturesReshowRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void run() {
        workspace.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
        workspace.mLauncher.dockGesturesInfo.reShow();
    }
}
