/*
 * Logs a click through LauncherSetting.GAOnPreferenceClick, then passes the PreferenceScreen given
 * at construction to LauncherSetting.initDialogActionBar.
 */
package com.alroto.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class AboutPrefClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen about;
  
  AboutPrefClickListener(LauncherSetting setting, PreferenceScreen screen)
  {
    this.launcherSetting = setting;
    this.about = screen;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.initDialogActionBar(this.about);
    // False leaves the click unconsumed, so the framework's own click handling still runs.
    return false;
  }
}
