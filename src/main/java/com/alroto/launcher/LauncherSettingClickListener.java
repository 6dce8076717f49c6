/*
 * Click listener that opens the launcher settings screen and then dismisses the dialog that holds
 * the button.
 */
package com.alroto.launcher;

import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;

final class LauncherSettingClickListener implements View.OnClickListener
{
	final Launcher launcher;
	final MaterialDialog dialog;

	LauncherSettingClickListener(Launcher l, MaterialDialog d)
	{
		launcher = l;
		dialog = d;
	}

	@Override
	public final void onClick(View v)
	{
		LauncherSetting.startLauncherSetting(launcher);

		dialog.dismiss();
	}
}
