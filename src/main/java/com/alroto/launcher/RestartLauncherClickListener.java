/*
 * Restarts the launcher by ending its own process: logs the click and a restart event, runs
 * ProcessExitHelper.onKillProcess, then kills the current process.
 */
package com.alroto.launcher;

import android.os.Process;
import android.preference.Preference;

import com.s8.request.AnalyticsTracker;

final class RestartLauncherClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  
  RestartLauncherClickListener(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    AnalyticsTracker.logEvent(this.launcherSetting.getApplicationContext(), "launcher_restart_from_setting");
    com.process.exit.ProcessExitHelper.onKillProcess(this.launcherSetting.getApplicationContext());
    // The helper has to run before this line, because once the process is killed nothing after it,
    // the return included, takes effect.
    Process.killProcess(Process.myPid());
    return false;
  }
}
