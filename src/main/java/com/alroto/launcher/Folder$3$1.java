package com.alroto.launcher;

import android.os.Process;
import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;

/**
 * Applies a new folder background color that was picked.
 */
final class Folder$3$1 implements Preference.OnPreferenceChangeListener {
    final Folder$3 outer;

    Folder$3$1(Folder$3 outer) {
        this.outer = outer;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Unchanged colors do nothing.
        if (SettingData.getFolderBackgroundColor(this.outer.folder.mLauncher) != ((Integer) newValue).intValue()) {
            SettingData.setFolderBackgroundColor(this.outer.folder.mLauncher, (Integer) newValue);
            // The preview background gets the same color.
            SettingData.setFolderPreviewBackgroundColor(this.outer.folder.mLauncher, (Integer) newValue);
            this.outer.folder.mLauncher.closeFolder();
            // Both settings are stored before the process ends.
            Process.killProcess(Process.myPid());
        }
        // Always true, so the preference accepts the value.
        return true;
    }
}
