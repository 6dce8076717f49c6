/*
 * Copies the battery level and charging flag from each received broadcast into the launcher's
 * fields, then has the launcher refresh its battery icon.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryStateReceiver extends BroadcastReceiver {
    final Launcher launcher;

    BatteryStateReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        // A broadcast with no level extra sets the level to 0.
        this.launcher.levelBattery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // Only status 2, CHARGING, sets isBatteryCharging. Every other status clears it, including
        // full.
        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
            case BatteryManager.BATTERY_STATUS_CHARGING /*2*/:
                this.launcher.isBatteryCharging = true;
                break;
            default:
                this.launcher.isBatteryCharging = false;
                break;
        }
        // Called only after both fields are set, so the icon uses the level and flag from the same
        // broadcast.
        Launcher.refreshBatteryIcon(this.launcher);
    }
}
