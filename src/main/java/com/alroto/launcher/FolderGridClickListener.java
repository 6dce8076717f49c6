/*
 * Confirm-button handler for the folder grid dialog. It copies the row and column pickers into the
 * profile's folder size and into SettingData, shows them as the preference summary, and closes the
 * dialog.
 */
package com.alroto.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;

final class FolderGridClickListener implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final NumberPicker rowPicker;
	final NumberPicker columnPicker;
	final Activity activity;
	final MaterialDialog dialog;

	FolderGridClickListener(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker,
			Activity activity, MaterialDialog dialog) {
		this.launcherSetting = launcherSetting;
		this.rowPicker = rowPicker;
		this.columnPicker = columnPicker;
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		new StringBuilder("folderNumRows=").append(rowPicker.getValue()).append("folderNumColumns=")
				.append(columnPicker.getValue());
		// Writing both the profile and the stored settings keeps the open settings screen and the
		// persisted values in step.
		launcherSetting.mProfile.folderNumRows = rowPicker.getValue();
		launcherSetting.mProfile.folderNumColumns = columnPicker.getValue();
		SettingData.setMaxFolderGridRow(activity, rowPicker.getValue());
		SettingData.setMaxFolderGridColumn(activity, columnPicker.getValue());
		// For example, 3 rows and 4 columns give the summary "3 x 4".
		launcherSetting.pref_max_folder_grid_size.setSummary(launcherSetting.mProfile.folderNumRows +" x "+ launcherSetting.mProfile.folderNumColumns);
		dialog.dismiss();
	}
}
