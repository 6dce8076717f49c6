/*
 * Handles a tap on the overlay's top area: it removes the overlay window, then broadcasts the
 * close action so the service stops itself.
 */
package com.alroto.launcher;

import android.view.View;

final class HideRecommendClickListener implements View.OnClickListener {
	final NewInstallRecommendManager manager;

	HideRecommendClickListener(NewInstallRecommendManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void onClick(View arg0) {
		manager.hideRecommend();
		NewInstallNotifyService.stopService(this.manager.mContext);
	}
}
