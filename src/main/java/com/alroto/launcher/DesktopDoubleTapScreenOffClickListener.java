/*
 * Handles the double-tap screen-off checkbox, paired with the home-button screen-off checkbox;
 * neither branch consumes the click.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class DesktopDoubleTapScreenOffClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  DesktopDoubleTapScreenOffClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    // When checked, 3102 is passed to showDeviceAdminDialog and the box is cleared again.
    if (this.launcherSetting.pref_guesture_desktop_double_tap_to_turn_off_screen.isChecked())
    {
      LauncherSetting.showDeviceAdminDialog(this.launcherSetting, 3102);
      this.launcherSetting.pref_guesture_desktop_double_tap_to_turn_off_screen.setChecked(false);
    }
    else if (!this.launcherSetting.pref_guesture_home_button_to_turn_off_screen.isChecked())
    {
      this.launcherSetting.setTurnOffScreenEnable(this.launcherSetting);
    }
    return false;
  }
}
