/*
 * On the first draw only, schedules the launcher's mBuildLayersRunnable 500 ms later and posts a
 * runnable that removes this listener.
 */
package com.alroto.launcher;

import android.view.ViewTreeObserver;

final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    private boolean mStarted = false;
    final Launcher launcher;

    FirstDrawListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onDraw() {
        // mStarted blocks repeats, since more draws can come before the posted removal runs.
        if (!this.mStarted) {
            this.mStarted = true;
            if (this.launcher.mWorkspace != null) {
                this.launcher.mWorkspace.postDelayed(this.launcher.mBuildLayersRunnable, 500);
                this.launcher.mWorkspace.post(new RemoveDrawListenerRunnable(this, this));
            }
        }
    }
}
