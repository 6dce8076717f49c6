/*
 * Handles a tap on the overlay's open button: it launches the newly installed app, then broadcasts
 * the close action, which ends the service.
 */
package com.alroto.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class OpenAppClickListener implements View.OnClickListener {
	final NewInstallRecommendManager manager;
	final String packageName;

	OpenAppClickListener(NewInstallRecommendManager manager, String pkgName) {
		super();
		this.manager = manager;
		packageName = pkgName;
	}

	@Override
	public final void onClick(View arg0) {
		Context context = this.manager.mContext;
		// This returns null for a package with no launch activity. Any exception from
		// startActivity skips the close broadcast, so the overlay stays open.
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		try{
			context.startActivity(launchIntent);
			
			NewInstallNotifyService.stopService(this.manager.mContext);
		} catch (Exception e) {};
	}
}
