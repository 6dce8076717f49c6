/*
 * When the workspace exists, left swipe is enabled and a custom content page is present, fills
 * that page with a plain tinted view handled by GoogleSearchContentCallbacks.
 */
package com.alroto.launcher;

import android.view.View;

/**
 * Adds the custom content page, then posts OldUserCheckRunnable.
 */
final class AddCustomContentRunnable implements Runnable {
    final Launcher launcher;

    AddCustomContentRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        if (this.launcher.mWorkspace != null && Launcher.isEnableAllowSwipeLeft && this.launcher.mWorkspace.hasCustomContent()) {
            View customContent = new View(this.launcher);
            customContent.setBackgroundColor(0x5FFFFFFF);
            this.launcher.mWorkspace.addToCustomContentPage(customContent, new GoogleSearchContentCallbacks(this.launcher), "Google Now");
        }
        // Posted whether or not the page was filled, so the next startup step runs even with left
        // swipe off.
        LauncherApplication.post(new OldUserCheckRunnable(this.launcher));
    }
}
