/*
 * Captures package names, app records and a removal flag so that a later run passes all three,
 * unchanged, to the launcher's bindComponentsRemoved.
 */
package com.alroto.launcher;

import java.util.ArrayList;

final class BindComponentsRemovedRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList packageNames;
    final ArrayList appInfos;
    final boolean packageRemoved;

    BindComponentsRemovedRunnable(Launcher launcher, ArrayList packageNames, ArrayList appInfos, boolean packageRemoved) {
        this.launcher = launcher;
        this.packageNames = packageNames;
        this.appInfos = appInfos;
        this.packageRemoved = packageRemoved;
    }

    public final void run() {
        this.launcher.bindComponentsRemoved(this.packageNames, this.appInfos, this.packageRemoved);
    }
}
