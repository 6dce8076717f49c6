package com.alroto.launcher;

import android.os.Build;

import com.alroto.launcher.util.GestureActionUtil;

/**
 * Hides the status bar.
 */
final class HideStatusBarRunnable implements Runnable {
    final Launcher launcher;

    HideStatusBarRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        // On SDK 16 and newer, hideNotificationBar is used and the rest is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.launcher.hideNotificationBar();
            return;
        }
        // Older releases use full screen mode and show the status bar clone only when
        // isShowStatusBarClone is set.
        GestureActionUtil.setFullScreen(this.launcher, true);
        if (this.launcher.isShowStatusBarClone) {
            this.launcher.setStatusBarCloneVisibility(true);
        }
    }
}
