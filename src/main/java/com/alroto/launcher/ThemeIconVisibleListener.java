/*
 * Fills the icon theme preference's widget slot with an image of the current theme each time the
 * preference becomes visible. The theme package name comes from SettingData. Built-in theme names
 * and this app's own package get the bundled launcher icon; any other package gets its installed
 * application icon.
 */
package com.alroto.launcher;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.setting.sub.CustomPreference;

final class ThemeIconVisibleListener implements CustomPreference.OnPreferenceVisibleListener {
    final LauncherSetting setting;

ThemeIconVisibleListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceVisible() {
    ImageView mImageView = new ImageView(this.setting);
    String themePackage = SettingData.getThemePackageName(this.setting);
    try {
        // built-in themes get the bundled icon, installed theme packages their own app icon
        if (!TextUtils.equals(themePackage, "com.alroto.launcher.androidL")
                && !TextUtils.equals(themePackage, "com.alroto.launcher.androidO")
                && !TextUtils.equals(themePackage, "com.alroto.launcher.androidO_round")
                && !TextUtils.equals(themePackage, "com.alroto.launcher.androidO_native")
                && !TextUtils.equals(themePackage, "native")
                && !TextUtils.equals(themePackage, "com.alroto.launcher.colortheme")
                && !TextUtils.equals(themePackage, this.setting.getPackageName())) {
            // getApplicationIcon throws NameNotFoundException when no package by that name is
            // installed.
            mImageView.setImageDrawable(this.setting.getPackageManager().getApplicationIcon(themePackage));
        } else {
            mImageView.setImageResource(com.note8edge.note8launcher.galaxynote.R.drawable.ic_launcher_home);
        }
    } catch (PackageManager.NameNotFoundException e) {
        // In that case the stack trace is printed and the ImageView keeps no image, yet it is
        // still attached below.
        e.printStackTrace();
    }
    // A new ImageView is built and set as the widget layout on every visibility call.
    this.setting.pref_icon_theme.setWidgetLayout(mImageView);
    return true;
}
}
