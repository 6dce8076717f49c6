package com.alroto.launcher;

import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.util.AppUtil;

/**
 * Click handler for the link dialog's button.
 */
final class LinkDialogClickListener implements View.OnClickListener {
	final Launcher launcher;
	final int linkType;
	final String link;
	final MaterialDialog dialog;

	LinkDialogClickListener(Launcher launcher, int i, String str, MaterialDialog materialDialog) {
		this.launcher = launcher;
		this.linkType = i;
		this.link = str;
		this.dialog = materialDialog;
	}

	/**
	 * Only linkType 1 opens the Play Store link. The dialog is dismissed for every link type.
	 */
	public final void onClick(View v) {
		if (this.linkType == 1) {
			AppUtil.gotoGooglePlayByUrl(this.launcher, this.link);
		}
		this.dialog.dismiss();
	}
}
