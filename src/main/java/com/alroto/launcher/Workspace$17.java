package com.alroto.launcher;

final class Workspace$17 implements Runnable {
    final Workspace this$0;
    final ItemInfo val$info;
    final LauncherAppWidgetHostView val$hostView;
    final CellLayout val$cellLayout;

    Workspace$17(Workspace workspace, ItemInfo itemInfo,
            LauncherAppWidgetHostView launcherAppWidgetHostView,
            CellLayout cellLayout) {
        this$0 = workspace;
		val$info = itemInfo;
        val$hostView = launcherAppWidgetHostView;
        val$cellLayout = cellLayout;
    }

    @Override
    public final void run() {
        // Attaches a resize frame for val$hostView inside val$cellLayout through the launcher's
        // drag layer.
        this$0.mLauncher.getDragLayer().addResizeFrame(val$hostView,
                val$cellLayout);
    }
}
