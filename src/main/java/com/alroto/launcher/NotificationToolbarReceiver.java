/*
 * Receiver that reads the stored notification toolbar setting again on each broadcast it gets and
 * sets the settings checkbox to match. The intent's contents are not used.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alroto.launcher.setting.data.SettingData;

// 同步通知栏工具开关的勾选状态
final class NotificationToolbarReceiver extends BroadcastReceiver {
	final LauncherSetting launcherSetting;

	NotificationToolbarReceiver(LauncherSetting launcherSetting) {
		super();
		this.launcherSetting = launcherSetting;
	}

	public final void onReceive(Context context, Intent intent) {
		// The preference field may be null, and then the broadcast changes nothing.
		if (launcherSetting.pref_enable_notification_toolbar != null) {
			launcherSetting.pref_enable_notification_toolbar.setChecked(
					SettingData.getCommonEnableNotificationToolbar(launcherSetting.getApplicationContext()));
		}
	}
}
