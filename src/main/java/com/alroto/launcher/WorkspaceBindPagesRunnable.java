package com.alroto.launcher;

/**
 * Asks the model to bind the remaining synchronous pages.
 */
final class WorkspaceBindPagesRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceBindPagesRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Goes through the launcher's model, so mLauncher must already be set when this runs.
     */
    public final void run() {
        workspace.mLauncher.getModel().bindRemainingSynchronousPages();
    }
}
