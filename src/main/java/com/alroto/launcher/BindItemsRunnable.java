/*
 * Captures a shortcut list with a start and an end index so that a later run has the launcher's
 * bindItems work on that range of the list.
 */
package com.alroto.launcher;

import java.util.ArrayList;

final class BindItemsRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList shortcuts;
    final int start;
    final int end;
    /**
     * Passed through unchanged, so bindItems decides what it does to icon animation.
     */
    final boolean forceAnimateIcons;

    BindItemsRunnable(Launcher launcher, ArrayList shortcuts, int start, int end, boolean forceAnimateIcons) {
        this.launcher = launcher;
        this.shortcuts = shortcuts;
        this.start = start;
        this.end = end;
        this.forceAnimateIcons = forceAnimateIcons;
    }

    public final void run() {
        this.launcher.bindItems(this.shortcuts, this.start, this.end, this.forceAnimateIcons);
    }
}
