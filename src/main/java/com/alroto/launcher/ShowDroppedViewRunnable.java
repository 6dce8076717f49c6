package com.alroto.launcher;

import android.view.View;

final class ShowDroppedViewRunnable implements Runnable {
    final Workspace workspace;
    final View val$finalView;
    final Runnable val$onCompleteRunnable;

    ShowDroppedViewRunnable(Workspace workspace, View view, Runnable runnable) {
        this.workspace = workspace;
        val$finalView = view;
        val$onCompleteRunnable = runnable;
    }

    /**
     * Shows the dropped view before running the completion callback; either one may be null and is
     * then skipped.
     */
    public final void run() {
        if (val$finalView != null) {
            val$finalView.setVisibility(View.VISIBLE);
        }
        if (val$onCompleteRunnable != null) {
            val$onCompleteRunnable.run();
        }
    }
}
