/*
 * Handles a folder preview style change. It reports the change and marks the folder preview as
 * changed. When the custom option 6 is picked, it stores "6" as the background and launches an
 * image chooser whose result returns to the settings activity under request code 1.
 */
package com.alroto.launcher;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

final class FolderPreviewChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    FolderPreviewChangeListener(LauncherSetting lauchersettings) {
        this.setting = lauchersettings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        int number = Integer.parseInt((String) newValue);
        LauncherSetting.setFolderPreviewChanged(this.setting);
        // Only the value "6" starts the image pick; any other choice is simply persisted through
        // the true return.
        if (number == 6) {
            SettingData.setFolderPreviewBackground(this.setting, "1");
            SettingData.setFolderPreviewBackground(this.setting, "6");
            try {
                Intent intent = new Intent().setType("image/*");
                if (Build.VERSION.SDK_INT < 19) {
                    intent.setAction("android.intent.action.GET_CONTENT");
                } else {
                    intent.setAction("android.intent.action.PICK");
                }
                // Any exception while launching the chooser is swallowed, so the change is still
                // accepted.
                this.setting.startActivityForResult(Intent.createChooser(intent, this.setting.getString(R.string.folder_custom_select_title)), 1);
            } catch (Exception e) {
            }
        }
        return true;
    }
}
