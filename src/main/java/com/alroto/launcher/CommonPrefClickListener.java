/*
 * Logs a click, then hands the PreferenceScreen held by this listener to
 * LauncherSetting.initDialogActionBar.
 */
package com.alroto.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class CommonPrefClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen common;
  
  CommonPrefClickListener(LauncherSetting setting, PreferenceScreen screen)
  {
    this.launcherSetting = setting;
    this.common = screen;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.initDialogActionBar(this.common);
    // False leaves the click unconsumed, so the framework's own handling goes on.
    return false;
  }
}
