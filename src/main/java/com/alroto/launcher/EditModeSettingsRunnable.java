package com.alroto.launcher;

import com.alroto.launcher.util.GestureActionUtil;
import com.s8.request.AnalyticsTracker;

final class EditModeSettingsRunnable implements Runnable {
    final SettingsButtonClickListener this$1;

    EditModeSettingsRunnable(SettingsButtonClickListener launcher$20) {
        this.this$1 = launcher$20;
    }

    /**
     * Edit modes 2, 3 and 4 open the system settings and return; every other mode opens the
     * launcher settings.
     */
    public final void run() {
        if (this.this$1.launcher.mCurOverviewEditMode == 2 || this.this$1.launcher.mCurOverviewEditMode == 4 || this.this$1.launcher.mCurOverviewEditMode == 3) {
            GestureActionUtil.startSystemSettings(this.this$1.launcher);
            AnalyticsTracker.sendEvent(this.this$1.launcher.getApplicationContext(), "editMode", "SYS_setting");
            return;
        }
        if (!Launcher.isGalaxySTheme()) {
        }
        this.this$1.launcher.startSettings();
    }
}
