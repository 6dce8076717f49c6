/*
 * Logs the click through GAOnPreferenceClick, then passes the PreferenceScreen given at
 * construction to initDialogActionBar.
 */
package com.alroto.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class CounterPrefClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen counter;
  
  CounterPrefClickListener(LauncherSetting setting, PreferenceScreen screen)
  {
    this.launcherSetting = setting;
    this.counter = screen;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.initDialogActionBar(this.counter);
    // False lets the framework carry on with its usual click handling.
    return false;
  }
}
