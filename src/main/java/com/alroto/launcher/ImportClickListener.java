/*
 * Logs the click, then calls LauncherSetting.showImportDialog with the settings activity and a
 * false flag.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class ImportClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  ImportClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showImportDialog(this.launcherSetting, false);
    // False leaves the click unconsumed.
    return false;
  }
}
