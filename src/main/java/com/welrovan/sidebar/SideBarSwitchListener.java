/*
 * Applies the sidebar switch. It stores the new state in the activity's sideBarShown field and
 * commits it to the default preferences under pref_desktop_enable_side_bar, the key onCreate
 * reads. It then passes the state to SidebarManager.setSidebarEnabled.
 */
package com.welrovan.sidebar;

import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.CompoundButton;

final class SideBarSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SiderBarConfigActivity activity;

    SideBarSwitchListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.sideBarShown = isChecked;
        // commit writes synchronously, so the preference is saved before SidebarManager is told.
        PreferenceManager.getDefaultSharedPreferences(this.activity)
                .edit()
                .putBoolean(
                        "pref_desktop_enable_side_bar",
                        isChecked)
                .commit();
        // the sidebar service follows the switch
        com.s8.sidebar.SidebarManager.setSidebarEnabled(this.activity, isChecked);
        Log.e("TAG","ADS_POSITION_Disable_SIDE_BAR");
    }

}
