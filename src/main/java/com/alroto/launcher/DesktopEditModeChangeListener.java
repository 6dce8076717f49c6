/*
 * Applies a new desktop edit-mode style: logs the change, may reset the swipe-up gesture action to
 * match the style, then applies the style through onclickCommonLauncherLightStyle.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;

final class DesktopEditModeChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;
  
  DesktopEditModeChangeListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    LauncherSetting.GAOnPreferenceChange(preference, newValue);
    int style = Integer.parseInt((String)newValue);
    // The gesture changes only when the style differs from the stored one. Styles 2, 3 and 4 set
    // swipe-up to "11", styles 0 and 1 set it to "8", and other styles leave it; e.g. stored 1,
    // new 3 gives "11".
    if (SettingData.getDesktopEditmodeStyle(this.launcherSetting) != style) {
      if ((style != 2) && (style != 4) && (style != 3))
      {
        Launcher.isGalaxySTheme();
        if ((style == 1) || (style == 0)) {
          SettingData.setGuestureAction(this.launcherSetting, "pref_guesture_swipe_up", "8");
        }
      }
      else
      {
        SettingData.setGuestureAction(this.launcherSetting, "pref_guesture_swipe_up", "11");
      }
    }
    // This runs even when the style is unchanged.
    LauncherSetting.onclickCommonLauncherLightStyle(this.launcherSetting, style);
    return true;
  }
}
