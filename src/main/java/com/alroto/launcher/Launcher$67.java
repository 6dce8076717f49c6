package com.alroto.launcher;

import android.view.View;

/**
 * Adds the custom content page, then posts Launcher$82.
 */
final class Launcher$67 implements Runnable {
    final Launcher launcher;

    Launcher$67(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        // The page is added only when a workspace exists, Launcher.isEnableAllowSwipeLeft is set,
        // and the workspace reports custom content.
        if (this.launcher.mWorkspace != null && Launcher.isEnableAllowSwipeLeft && this.launcher.mWorkspace.hasCustomContent()) {
            View customContent = new View(this.launcher);
            // ARGB colour: a partly transparent white.
            customContent.setBackgroundColor(0x5FFFFFFF);
            this.launcher.mWorkspace.addToCustomContentPage(customContent, new Launcher$7(this.launcher), "Google Now");
        }
        // Runs whether or not the page was added.
        LauncherApplication.post(new Launcher$82(this.launcher));
    }
}
