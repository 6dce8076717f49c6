/*
 * Ends spring-loaded drag mode after a drop, in one of two ways.
 */
package com.alroto.launcher;

import android.view.View;

final class ExitSpringLoadedRunnable implements Runnable {
    final Launcher launcher;
    final boolean successfulDrop;
    final Runnable onCompleteRunnable = null;

    ExitSpringLoadedRunnable(Launcher launcher, boolean successfulDrop) {
        this.launcher = launcher;
        this.successfulDrop = successfulDrop;
    }

    /**
     * A successful drop hides the apps and widgets panels and shows the workspace with
     * onCompleteRunnable, which is always null; otherwise spring-loaded mode is simply exited.
     */
    public final void run() {
        if (this.successfulDrop) {
            this.launcher.mAppsCustomizeTabHost.setVisibility(View.GONE);
            this.launcher.mWidgetsView.setVisibility(View.GONE);
            this.launcher.showWorkspace(true, this.onCompleteRunnable);
        } else {
            this.launcher.exitSpringLoadedDragMode();
        }
    }
}
