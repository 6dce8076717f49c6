/*
 * Lets a later run clear the given workspace's drag state through Workspace's static
 * clearDragState.
 */
package com.alroto.launcher;

final class ClearDragStateRunnable implements Runnable {
    final Workspace workspace;

    ClearDragStateRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void run() {
    	Workspace.clearDragState(workspace);
    }
}
