package com.alroto.launcher;

import com.lib.ch.ChargingVersionService;
import com.alroto.launcher.util.AppUtil;

/**
 * Runs only for users that AppUtil.isOldUser reports.
 */
final class Launcher$82 implements Runnable {
    final Launcher launcher;

    Launcher$82(Launcher launcher) {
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
