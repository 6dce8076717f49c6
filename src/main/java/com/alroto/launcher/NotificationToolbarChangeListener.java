/*
 * Forwards a change of the notification toolbar switch to LauncherService. It sends an
 * ACTION_NOTIFICATION_TOOLBAR intent whose extra_tools_notify_operation is 100 when switched on
 * and 101 when switched off.
 */
package com.alroto.launcher;

import android.content.Intent;
import android.preference.Preference;

final class NotificationToolbarChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;
  
  NotificationToolbarChangeListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // The listener runs before the new value is saved, so isChecked still gives the old state. An
    // unchanged value sends nothing, yet true is still returned.
    if (!newValue.equals(Boolean.valueOf(this.launcherSetting.pref_enable_notification_toolbar.isChecked())))
    {
      if (((Boolean)newValue).booleanValue()) {
        this.launcherSetting.startService(new Intent(this.launcherSetting, LauncherService.class).setAction("com.alroto.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100));
      } else {
        this.launcherSetting.startService(new Intent(this.launcherSetting, LauncherService.class).setAction("com.alroto.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 101));
      }
    }
    return true;
  }
}
