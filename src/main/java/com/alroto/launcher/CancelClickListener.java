/*
 * Closes the gesture dialog without saving: it calls the launcher's destoryIconDockGestures and
 * then dismisses the dialog, so the stored gesture settings stay untouched.
 */
package com.alroto.launcher;

import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;

 final class CancelClickListener implements View.OnClickListener {
		final DockGesturesInfo dockGesturesInfo;
		final MaterialDialog dialog;
		CancelClickListener(DockGesturesInfo dockgesturesinfo,MaterialDialog dlg) {
			dockGesturesInfo = dockgesturesinfo;
			dialog = dlg;
		}
		@Override
		public final void onClick(View v) {
			dockGesturesInfo.mLauncher.destoryIconDockGestures();
				dialog.dismiss();
			}
		}
