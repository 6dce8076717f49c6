/*
 * Applies the charging switch at once: stores the new flag in ChargingPrefs, then starts or stops
 * the ChargingManager instance obtained from the application context.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.charging.manager.ChargingManager;
import com.charging.model.ChargingPrefs;

final class ChargingToggleChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;
  
  ChargingToggleChangeListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // newValue must be a Boolean, or the cast fails; the flag is written before start or stop
    // runs.
    if (((Boolean)newValue).booleanValue())
    {
      ChargingPrefs.setChargingEnabled(this.launcherSetting, true);
      ChargingManager.getInstance(this.launcherSetting.getApplicationContext()).start();
    }
    else
    {
      ChargingPrefs.setChargingEnabled(this.launcherSetting, false);
      ChargingManager.getInstance(this.launcherSetting.getApplicationContext()).stop();
    }
    // True lets the preference keep the new value.
    return true;
  }
}
