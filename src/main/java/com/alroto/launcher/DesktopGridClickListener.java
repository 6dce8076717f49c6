/*
 * Confirm-button handler for the desktop grid dialog. It copies the row and column pickers into
 * the in-memory profile and into SettingData, shows the result as the preference summary, and
 * closes the dialog.
 */
package com.alroto.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;

final class DesktopGridClickListener implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final NumberPicker rowPicker;
	final NumberPicker columnPicker;
	final Activity activity;
	final MaterialDialog dialog;

	DesktopGridClickListener(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker,
			Activity activity, MaterialDialog dialog) {
		this.launcherSetting = launcherSetting;
		this.rowPicker = rowPicker;
		this.columnPicker = columnPicker;
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		new StringBuilder("numRows=").append(rowPicker.getValue()).append("numColumns=")
				.append(columnPicker.getValue());
		// Writing both the profile and the stored settings keeps the open settings screen and the
		// persisted values in step.
		launcherSetting.mProfile.numRows = rowPicker.getValue();
		launcherSetting.mProfile.numColumns = columnPicker.getValue();
		SettingData.setDesktopGridRow(activity, rowPicker.getValue());
		SettingData.setDesktopGridColumn(activity, columnPicker.getValue());
		// The int casts keep the summary in whole numbers. For example, 5 rows and 4 columns give
		// "5 x 4".
		launcherSetting.pref_desktop_grid_size.setSummary((int) launcherSetting.mProfile.numRows +" x "+ (int) launcherSetting.mProfile.numColumns);
		dialog.dismiss();		
	}
}
