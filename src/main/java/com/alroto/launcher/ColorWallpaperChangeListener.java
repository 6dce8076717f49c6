/*
 * Preference listener that saves the chosen desktop color wallpaper value through SettingData for
 * the owning page's launcher.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;

final class ColorWallpaperChangeListener implements Preference.OnPreferenceChangeListener {
    final EditModePagedView owner;

    ColorWallpaperChangeListener(EditModePagedView editModePagedView) {
        owner = editModePagedView;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        // The cast needs an Integer value, and returning true lets the preference keep the new
        // value.
        SettingData
                .setDesktopKKColorWallpaper(owner.mLauncher,
                        (Integer) newValue);
        return true;
    }
}
