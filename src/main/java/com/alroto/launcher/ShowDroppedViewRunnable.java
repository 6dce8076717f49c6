/*
 * Shows the dropped view, if there is one, and then runs the optional completion callback; either
 * may be null and is then skipped.
 */
package com.alroto.launcher;

import android.view.View;

final class ShowDroppedViewRunnable implements Runnable {
    final Workspace workspace;
    final View finalView;
    final Runnable onCompleteRunnable;

    ShowDroppedViewRunnable(Workspace workspace, View view, Runnable runnable) {
        this.workspace = workspace;
        this.finalView = view;
        this.onCompleteRunnable = runnable;
    }

    public final void run() {
        if (finalView != null) {
            finalView.setVisibility(View.VISIBLE);
        }
        if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
    }
}
