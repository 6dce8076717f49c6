/*
 * Closes the list dialog that MaterialListPreference.showDialog created; mDialog must already be
 * set by that call.
 */
package com.alroto.launcher.setting.sub;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final MaterialListPreference preference;
	
	CancelClickListener(MaterialListPreference preference) {
		this.preference = preference;
	}
	
	public final void onClick(View view) {
        preference.mDialog.dismiss();
	}
}
