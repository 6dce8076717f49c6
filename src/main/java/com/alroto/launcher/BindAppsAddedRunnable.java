/*
 * Captures a launcher and four lists so that a later run hands them, in the same order, to the
 * launcher's bindAppsAdded. The fields keep the same list objects, so changes made to those lists
 * before the run are seen by it.
 */
package com.alroto.launcher;

import java.util.ArrayList;

final class BindAppsAddedRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList newScreens;
    final ArrayList addNotAnimated;
    final ArrayList addAnimated;
    final ArrayList addedApps;

    BindAppsAddedRunnable(Launcher launcher, ArrayList newScreens, ArrayList addNotAnimated, ArrayList addAnimated, ArrayList addedApps) {
        this.launcher = launcher;
        this.newScreens = newScreens;
        this.addNotAnimated = addNotAnimated;
        this.addAnimated = addAnimated;
        this.addedApps = addedApps;
    }

    public final void run() {
        this.launcher.bindAppsAdded(this.newScreens, this.addNotAnimated, this.addAnimated, this.addedApps);
    }
}
