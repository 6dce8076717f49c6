/*
 * Logs the click through GAOnPreferenceClick, then gives the PreferenceScreen it holds to
 * initDialogActionBar.
 */
package com.alroto.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class DockPrefClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen dock;
  
  DockPrefClickListener(LauncherSetting setting, PreferenceScreen screen)
  {
    this.launcherSetting = setting;
    this.dock = screen;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.initDialogActionBar(this.dock);
    // False leaves the click unconsumed, so the framework goes on handling it.
    return false;
  }
}
