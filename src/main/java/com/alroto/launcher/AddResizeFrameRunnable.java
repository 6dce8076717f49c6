package com.alroto.launcher;

final class AddResizeFrameRunnable implements Runnable {
    final Workspace workspace;
    final ItemInfo val$info;
    final LauncherAppWidgetHostView val$hostView;
    final CellLayout val$cellLayout;

    AddResizeFrameRunnable(Workspace workspace, ItemInfo itemInfo,
            LauncherAppWidgetHostView launcherAppWidgetHostView,
            CellLayout cellLayout) {
        this.workspace = workspace;
		val$info = itemInfo;
        val$hostView = launcherAppWidgetHostView;
        val$cellLayout = cellLayout;
    }

    @Override
    public final void run() {
        // Attaches a resize frame for val$hostView inside val$cellLayout through the launcher's
        // drag layer.
        workspace.mLauncher.getDragLayer().addResizeFrame(val$hostView,
                val$cellLayout);
    }
}
