/*
 * Opens the app chooser for the swipe-up gesture, passing 3, the direction code that stored
 * records use for swipe up.
 */
package com.alroto.launcher;

import android.view.View;

import com.alroto.launcher.gesture.AppChooserActivity;

final class UpSpinnerClickListener implements View.OnClickListener {
	final DockGesturesInfo dockGesturesInfo;
	UpSpinnerClickListener(DockGesturesInfo dockgesturesinfo) {
		dockGesturesInfo = dockgesturesinfo;
	}

	@Override
	public final void onClick(View v) {
		AppChooserActivity.showAppChooserAcivity(dockGesturesInfo.mLauncher, 3);
	}
}
