package com.alroto.launcher;

import java.util.ArrayList;

/**
 * Defers bindComponentsRemoved. packageRemoved is passed through so the callee can tell package
 * removal apart from other removals.
 */
final class BindComponentsRemovedRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList packageNames;
    final ArrayList appInfos;
    final boolean packageRemoved;

    BindComponentsRemovedRunnable(Launcher launcher, ArrayList arrayList, ArrayList arrayList2, boolean z) {
        this.launcher = launcher;
        this.packageNames = arrayList;
        this.appInfos = arrayList2;
        this.packageRemoved = z;
    }

    public final void run() {
        this.launcher.bindComponentsRemoved(this.packageNames, this.appInfos, this.packageRemoved);
    }
}
