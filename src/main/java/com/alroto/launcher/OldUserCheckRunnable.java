package com.alroto.launcher;

import com.lib.ch.ChargingVersionService;
import com.alroto.launcher.util.AppUtil;

/**
 * Runs only for users that AppUtil.isOldUser reports.
 */
final class OldUserCheckRunnable implements Runnable {
    final Launcher launcher;

    OldUserCheckRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        if (AppUtil.isOldUser(this.launcher)) {
            // The current version is saved before ChargingVersionService.G is called.
            AppUtil.setCurrentVersion(this.launcher);
            ChargingVersionService.G(this.launcher);
        }
    }
}
