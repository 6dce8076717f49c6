/*
 * Logs a click, then passes the PreferenceScreen held by this listener to initDialogActionBar.
 */
package com.alroto.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class DesktopPrefClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen desktop;
  
  DesktopPrefClickListener(LauncherSetting setting, PreferenceScreen screen)
  {
    this.launcherSetting = setting;
    this.desktop = screen;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.initDialogActionBar(this.desktop);
    // False keeps the framework's own click handling going.
    return false;
  }
}
