/*
 * Handles a tap on the show-notification checkbox. If the box is now checked but the notification
 * accessibility service is not enabled, it unticks the box and shows a dialog whose yes button
 * opens accessibility settings. If the box is unchecked, it stops the service.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.util.SystemUIUtils;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.accessibility.NotificationAccessibilityService;

// 设置菜单-桌面-显示通知
final class ShowNotificationClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	ShowNotificationClickListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		// A click listener runs after the checkbox has toggled, so this is the state after the
		// tap.
		boolean ischecked = launcherSetting.pref_desktop_show_notification.isChecked();
		if (ischecked) {
			// The service is looked up as "package/class", the form the system uses to list
			// enabled accessibility services.
			boolean isAccessibilityEnabled = SystemUIUtils.isAccessibilityEnabled(launcherSetting, 
					launcherSetting.getPackageName() + "/" + NotificationAccessibilityService.class.getName());
			if (!isAccessibilityEnabled) {

				MaterialDialog dialog = new MaterialDialog(launcherSetting);
				dialog.setTitle(R.string.pref_desktop_show_notification_title)
					.setMessage(R.string.pref_desktop_show_notification_content)
					.setPositiveButton(R.string.yes, new AccessibilitySettingsClickListener(launcherSetting, dialog))
					.setNegativeButton(R.string.no, null)
					.show();
				// The box stays unticked until the service is on, because the dialog only opens
				// the settings page.
				launcherSetting.pref_desktop_show_notification.setChecked(false);
			}

		} else {
			try {
				// Any exception from stopping the service is ignored, so the tap still completes.
				NotificationAccessibilityService.stop(launcherSetting);
			} catch (Exception e) {
				
			}
		}
		return false;
	}
}
