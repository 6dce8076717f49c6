/*
 * When the rating animation ends, closes the dialog if it is still showing and opens this app's
 * own Google Play page. It then records that the user has rated in two places: the
 * key_already_rate default preference and a .rate file under the base path.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.preference.PreferenceManager;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.FileUtil;

import java.io.File;
import java.io.IOException;

final class RateEndAnimatorListener extends AnimatorListenerAdapter {
	final MaterialDialog dialog;
	final Context context;

	RateEndAnimatorListener(MaterialDialog dialog, Context context) {
		super();
		this.dialog = dialog;
		this.context = context;
	}

	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AppUtil.gotoGooglePlay(context, context.getPackageName());
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("key_already_rate", true).commit();
		File file = new File(FileUtil.getBasePath() + "/.rate/");
		if (!file.exists()) {
			try {
				// A failure to create the marker file is only logged, because the preference flag
				// is already saved.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
