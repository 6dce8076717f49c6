/*
 * Opens SiderBarConfigActivity from the settings activity and returns true, which consumes the
 * click. Unlike most listeners here, it logs nothing.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.welrovan.sidebar.SiderBarConfigActivity;

final class SiderBarConfigClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  SiderBarConfigClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    SiderBarConfigActivity.start(this.launcherSetting);
    return true;
  }
}
