/*
 * Handles toggling the default-launcher switch. Switching it on while it was off shows a dialog
 * whose button hands off to DefaultLauncherClickListener. Switching it off while it was on calls
 * makeDefaultLauncherPre at once. In every case isUpdataDefaultLauncherSummarry is set and the
 * change is accepted.
 */
package com.alroto.launcher;

import android.os.Build;
import android.preference.Preference;

import com.alroto.launcher.dialog.MaterialDialog;
import com.note8edge.note8launcher.galaxynote.R;

final class DefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {
	final LauncherSetting launcherSetting;

	DefaultLauncherChangeListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		LauncherSetting.GAOnPreferenceChange(preference, newValue);

		//已点击pref_set_default_launcher_summary
		launcherSetting.isUpdataDefaultLauncherSummarry = true;
		// newValue must be a non-null Boolean, because the cast and unboxing throw on anything
		// else. isChecked still holds the previous state, so the dialog opens only on a real
		// off-to-on change.
		if ((Boolean) newValue == true){
			if(launcherSetting.pref_set_default_launcher.isChecked() == false){
				LauncherSetting.GAOnPreferenceClick(preference);
				MaterialDialog dialog = new MaterialDialog(launcherSetting);
				String buildString = Build.BRAND;
				// Build.BRAND is matched by exact, case-sensitive strings for three brands. Any
				// other brand gets the generic message.
				if (buildString.equals("Xiaomi")) {
					dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
				} else if (buildString.equals("Meizu")) {
					dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
				} else if (buildString.equals("HONOR")){
					dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg); // 华为
				} else {
					dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
				}
				dialog.setTitle(R.string.pref_set_default_launcher_title)
				.setPositiveButton(R.string.pref_set_default_launcher_title,
						new DefaultLauncherClickListener(launcherSetting,launcherSetting, dialog))
				.setOnDismissListener(new DefaultLauncherDismissListener(launcherSetting)).show();
			}
		} else {
			if(launcherSetting.pref_set_default_launcher.isChecked() == true){
				LauncherSetting.GAOnPreferenceClick(preference);
				LauncherSetting.makeDefaultLauncherPre(launcherSetting);
			}
		}
		// Returning true lets the preference store newValue.
		return true;
	}
}
