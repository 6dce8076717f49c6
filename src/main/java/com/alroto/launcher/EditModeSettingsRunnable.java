/*
 * Runs the overview's settings action for the launcher reached through a
 * SettingsButtonClickListener. It picks the system settings or the launcher's own settings from
 * the launcher's current overview edit mode.
 */
package com.alroto.launcher;

import com.alroto.launcher.util.GestureActionUtil;
import com.s8.request.AnalyticsTracker;

final class EditModeSettingsRunnable implements Runnable {
    /**
     * Used only to reach its launcher, whose edit mode is read again on each run.
     */
    final SettingsButtonClickListener listener;

    EditModeSettingsRunnable(SettingsButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Edit modes 2, 3 and 4 open the system settings and return; every other mode opens the
     * launcher settings.
     */
    public final void run() {
        if (this.listener.launcher.mCurOverviewEditMode == 2 || this.listener.launcher.mCurOverviewEditMode == 4 || this.listener.launcher.mCurOverviewEditMode == 3) {
            GestureActionUtil.startSystemSettings(this.listener.launcher);
            // Only the system-settings path sends an analytics event; the launcher-settings path
            // sends none.
            AnalyticsTracker.sendEvent(this.listener.launcher.getApplicationContext(), "editMode", "SYS_setting");
            return;
        }
        if (!Launcher.isGalaxySTheme()) {
        }
        this.listener.launcher.startSettings();
    }
}
