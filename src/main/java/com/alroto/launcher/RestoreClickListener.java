/*
 * Logs the click, then calls createRestoreDialog on the settings activity; returning false leaves
 * the click unconsumed.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class RestoreClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  RestoreClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    this.launcherSetting.createRestoreDialog();
    return false;
  }
}
