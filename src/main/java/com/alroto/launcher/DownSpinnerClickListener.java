/*
 * Opens the app chooser for the swipe-down gesture, passing 4, the direction code that stored
 * records use for swipe down.
 */
package com.alroto.launcher;

import android.view.View;

import com.alroto.launcher.gesture.AppChooserActivity;

final class DownSpinnerClickListener implements View.OnClickListener {
	final DockGesturesInfo dockGesturesInfo;
	DownSpinnerClickListener(DockGesturesInfo dockgesturesinfo) {
		dockGesturesInfo = dockgesturesinfo;
	}

	@Override
	public final void onClick(View v) {
		AppChooserActivity.showAppChooserAcivity(dockGesturesInfo.mLauncher, 4);
	}
}
