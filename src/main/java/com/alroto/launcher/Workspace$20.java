package com.alroto.launcher;

final class Workspace$20 implements Runnable {
    final Workspace this$0;

    Workspace$20(Workspace workspace) {
        this$0 = workspace;
    }

    public final void run() {
        // Runnable form, so leaving spring-loaded drag mode can be deferred.
        this$0.mLauncher.exitSpringLoadedDragModeDelayed(true, false);
    }
}
