/*
 * Opens the drawer settings through DrawerPrefActivity.startSettingDrawer with the application
 * context. Unlike most listeners here, it logs nothing and returns true, which consumes the click.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class DrawerSettingClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  DrawerSettingClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    DrawerPrefActivity.startSettingDrawer(this.launcherSetting.getApplicationContext());
    return true;
  }
}
