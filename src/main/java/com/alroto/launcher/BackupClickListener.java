/*
 * On a click, logs it through GAOnPreferenceClick and then calls
 * LauncherSetting.createBackupDialog with the settings activity.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class BackupClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  BackupClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.createBackupDialog(this.launcherSetting);
    // False leaves the click unconsumed, so framework handling goes on.
    return false;
  }
}
