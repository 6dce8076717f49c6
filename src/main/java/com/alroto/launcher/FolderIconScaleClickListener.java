/*
 * Reports the click on the folder icon scale preference and opens its scale setting, passing the
 * settings activity twice along with its pref_folder_icon_scale preference.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class FolderIconScaleClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    FolderIconScaleClickListener(LauncherSetting lauchersettings) {
        this.setting = lauchersettings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showFolderIconScaleSet(this.setting, this.setting, this.setting.pref_folder_icon_scale);
        // False leaves the preference's own click handling in place.
        return false;
    }
}
