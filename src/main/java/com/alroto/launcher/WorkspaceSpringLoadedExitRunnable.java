/*
 * Runnable that, when run, asks the workspace's launcher to leave spring-loaded drag mode after a
 * delay.
 */
package com.alroto.launcher;

final class WorkspaceSpringLoadedExitRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceSpringLoadedExitRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void run() {
        workspace.mLauncher.exitSpringLoadedDragModeDelayed(true, false);
    }
}
