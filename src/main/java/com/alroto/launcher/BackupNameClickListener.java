/*
 * Confirm-button handler for the backup name dialog. It checks the typed name and runs
 * BackupUtil.backupData under that name. On any exception it reports an error and removes the
 * backup folder of that name.
 */
package com.alroto.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.util.BackupUtil;
import com.alroto.launcher.util.FileUtil;
import com.note8edge.note8launcher.galaxynote.R;

final class BackupNameClickListener implements View.OnClickListener {
	final EditText backupTitle;
	final Context context;
	final MaterialDialog dialog;

	BackupNameClickListener(EditText backupTitle, Context context, MaterialDialog dialog) {
		this.backupTitle = backupTitle;
		this.context = context;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Appending an empty string turns the Editable into a String. An empty name only shows a
		// toast and leaves the dialog open for another try.
		if (TextUtils.isEmpty(backupTitle.getText() +"")) {
			Toast.makeText(context, context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
		} else {
			// 备份
			try{
				BackupUtil.backupData(context,backupTitle.getText()+"");
			}catch (Exception e) {
				Toast.makeText(context, context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
				// Deletes the partly written folder at the base backup path plus the same name,
				// for example <base>/mybackup.
				BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + backupTitle.getText());
			}
			// Reached after both success and failure.
			dialog.dismiss();
		}
	}
}
