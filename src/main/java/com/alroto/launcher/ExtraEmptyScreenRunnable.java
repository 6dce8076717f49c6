/*
 * Adds an extra empty screen to the workspace only while a drag is still going and the workspace
 * is not in overview.
 */
package com.alroto.launcher;

final class ExtraEmptyScreenRunnable implements Runnable {
    final Workspace workspace;

    ExtraEmptyScreenRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void run() {
        if ((workspace.mIsDragOccuring) && (workspace.mState != Workspace$State.OVERVIEW)) {
            workspace.addExtraEmptyScreenOnDrag();
        }
    }
}
