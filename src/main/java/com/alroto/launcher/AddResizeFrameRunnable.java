/*
 * Wraps one call so it can be run later: run asks the workspace's launcher for its drag layer and
 * adds a resize frame for the stored widget host view inside the stored cell layout, with the
 * launcher read only when run is called.
 */
package com.alroto.launcher;

final class AddResizeFrameRunnable implements Runnable {
    final Workspace workspace;
    final ItemInfo info;
    final LauncherAppWidgetHostView hostView;
    final CellLayout cellLayout;

    AddResizeFrameRunnable(Workspace workspace, ItemInfo itemInfo,
            LauncherAppWidgetHostView launcherAppWidgetHostView,
            CellLayout cellLayout) {
        this.workspace = workspace;
		this.info = itemInfo;
        this.hostView = launcherAppWidgetHostView;
        this.cellLayout = cellLayout;
    }

    @Override
    public final void run() {
        // Attaches a resize frame for hostView inside cellLayout through the launcher's
        // drag layer.
        workspace.mLauncher.getDragLayer().addResizeFrame(hostView,
                cellLayout);
    }
}
