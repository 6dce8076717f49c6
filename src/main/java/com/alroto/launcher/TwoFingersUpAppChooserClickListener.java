/*
 * Logs the click and calls showAppChooserAcivity with the settings activity and the clicked
 * preference.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class TwoFingersUpAppChooserClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  TwoFingersUpAppChooserClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showAppChooserAcivity(this.launcherSetting, preference);
    // False leaves the click unconsumed.
    return false;
  }
}
