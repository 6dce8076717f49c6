/*
 * Handles a change to the folder background colour preference: a new colour is stored as both the
 * folder and preview background colour, then the open folder closes and the app's own process is
 * killed.
 */
package com.alroto.launcher;

import android.os.Process;
import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;

final class FolderColorChangeListener implements Preference.OnPreferenceChangeListener {
    final FolderMenuListener menuListener;

    FolderColorChangeListener(FolderMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Picking the current colour again skips all of this, so the process stays alive; newValue
        // must be an Integer or the cast throws.
        if (SettingData.getFolderBackgroundColor(this.menuListener.folder.mLauncher) != ((Integer) newValue).intValue()) {
            SettingData.setFolderBackgroundColor(this.menuListener.folder.mLauncher, (Integer) newValue);
            SettingData.setFolderPreviewBackgroundColor(this.menuListener.folder.mLauncher, (Integer) newValue);
            this.menuListener.folder.mLauncher.closeFolder();
            Process.killProcess(Process.myPid());
        }
        // True lets the preference keep the new value.
        return true;
    }
}
