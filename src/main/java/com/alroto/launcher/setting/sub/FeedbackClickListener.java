/*
 * Handles the feedback button of the rate dialog: it opens an email draft whose subject carries
 * the app version name and whose body carries device information, then closes the dialog.
 */
package com.alroto.launcher.setting.sub;

import android.content.Context;
import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.PhoneInfo;
import com.note8edge.note8launcher.galaxynote.R;

final class FeedbackClickListener implements View.OnClickListener {
	final Context context;
	final MaterialDialog dialog;
	final FootMenuPreference preference;
	
	FeedbackClickListener(FootMenuPreference preference, Context context, MaterialDialog dialog) {
		this.preference = preference;
		this.context = context;
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
        AppUtil.startSendToEmailIntent(this.context, "feedback@launcher.example", this.context.getString(R.string.email_feedback_title, new Object[] { AppUtil.getVersionName(this.context) }), PhoneInfo.getUserSystemInfo(this.context));
        // Dismissing also fires RateDismissListener, which stops the star animation.
        this.dialog.dismiss();
	}
}
