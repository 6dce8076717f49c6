/*
 * Listens for the sidebar change broadcast. When its extra_boolean is true, it unchecks the
 * desktop infinite-scrolling preference and calls shouldCommit on it.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SidebarGoogleNowReceiver
  extends BroadcastReceiver
{
  final LauncherSetting launcherSetting;
  
  SidebarGoogleNowReceiver(LauncherSetting setting)
  {
    this.launcherSetting = setting;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // Each check guards the next. A null intent, another action, a false or missing extra, or an
    // unset preference field ends the call with no effect.
    if ((intent != null) && (TextUtils.equals(intent.getAction(), "com.alroto.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) && (intent.getBooleanExtra("extra_boolean", false)) && (this.launcherSetting.pref_destop_enable_infinite_scrolling != null))
    {
      this.launcherSetting.pref_destop_enable_infinite_scrolling.setChecked(false);
      this.launcherSetting.pref_destop_enable_infinite_scrolling.shouldCommit();
    }
  }
}
