/*
 * Exits the launcher from settings: announces the exit by broadcast, runs the default-launcher
 * step when it applies, then closes the settings activity. The click is left unconsumed even
 * though the activity is already finishing.
 */
package com.alroto.launcher;

import android.content.Intent;
import android.preference.Preference;

final class ExitLauncherClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  ExitLauncherClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    // The broadcast is sent before finish(). The default-launcher step runs only when isDefaultLauncher
    // returns true.
    Intent intent = new Intent("com.alroto.launcher.broadcast.action_exit_launcher");
    this.launcherSetting.sendBroadcast(intent);
    if (LauncherSetting.isDefaultLauncher(this.launcherSetting)) {
      LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
    }
    // The settings activity closes whether or not the default-launcher step ran.
    this.launcherSetting.finish();
    return false;
  }
}
