/*
 * Builds the dialog where the swipe-up and swipe-down actions for one dock or folder item are
 * chosen. showDockGesturesDialog reads the stored gesture string and takes the five-field records
 * whose first field equals the item id. It loads direction "3" into the up fields and "4" into the
 * down fields, then labels the two buttons. The buttons open AppChooserActivity, Confirm passes
 * the parsed records to ConfirmClickListener, and Cancel discards the choices. reShow rebuilds an
 * open dialog; setRestartDockUporDonw makes that rebuild keep the in-memory choices.
 */
package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.GestureActionUtil;
import com.note8edge.note8launcher.galaxynote.R;

import java.net.URISyntaxException;

public final class DockGesturesInfo {

	ItemInfo mInfo;
	Launcher mLauncher;
	MaterialDialog mAlertDialog;
	private LayoutInflater layoutInflater;
	public Button dockSwipeUpSpinner;
	public Button dockSwipeDownSpinner;
	public static int guesturesDockUporDown = -1;
	/**
	 * Index into pref_guesture_action_entries for each direction; 0 is the default when nothing is
	 * stored.
	 */
	public int upSpinnerSwitch = 0;
	public int downSpinnerSwitch = 0;
	private ArrayAdapter adapter;
	public String upLauncherApp = null;
	public String downLauncherApp = null;
	public String upShortcutIntent = null;
	public String downShortcutIntent = null;
	private boolean isRestartDockUporDonw = false;
	public DockGesturesInfo(Launcher launcher,ItemInfo info) {
		mLauncher = launcher;
		mInfo = info;
		layoutInflater = (LayoutInflater) mLauncher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Entry 6 takes its label from field 2 of the parsed app string, and entry 7 from the
	 * shortcut's "shortcut_extra_name" extra. Other positions, or those two when they give
	 * nothing, use the adapter's entry text.
	 */
	private CharSequence getUpOrDownText(int position, boolean up) {
		String us = null;
		String uss = null;
		if (up) {
			us = upLauncherApp;
			uss = upShortcutIntent;
		} else {
			us = downLauncherApp;
			uss = downShortcutIntent;
		}

		CharSequence sss = null;
		if (position == 6) {
			String[] ustrDatas = GestureActionUtil.initStringData(us);
			if (ustrDatas != null)
				sss = ustrDatas[2];
			else {
				sss = (CharSequence) adapter.getItem(position);
			}
		} else if (position == 7) {
			try {
				sss = Intent.parseUri(uss, 0).getStringExtra("shortcut_extra_name");
				if (sss == null) {
					sss = (CharSequence) adapter.getItem(position);
				}
			} catch (URISyntaxException e) {
				// ArrayAdapter.getItem throws IndexOutOfBoundsException for a position beyond the
				// entries array.
				try {
					sss = (CharSequence) adapter.getItem(position);
				} catch (IndexOutOfBoundsException ex) {
					// no entry for this position; the text stays null
				}
			}
		} else {
			sss = (CharSequence) adapter.getItem(position);
		}

		return sss;
	}

	/**
	 * Only ShortcutInfo items carry an intent; any other item gives null.
	 */
	public final ComponentName getComponentName() {
		if (mInfo != null && mInfo instanceof ShortcutInfo)
			return ((ShortcutInfo) mInfo).intent.getComponent();

		return null;
	}

	/**
	 * Acts only while the dialog is showing; the rebuild reloads stored data unless
	 * setRestartDockUporDonw was called first.
	 */
	public final void reShow() {
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
			showDockGesturesDialog();
		}
	}

	public final void setDockSwipeDownSpinner(int which) {
		// The adapter is created in showDockGesturesDialog, so calls made before the first show
		// change nothing.
		if (adapter != null) {
			CharSequence sss = getUpOrDownText(which, false);
			setDockSwipeDownSpinnerName(sss);
		}
	}

	public final void setDockSwipeDownSpinnerName(CharSequence sss) {
		dockSwipeDownSpinner.setText(sss);
	}

	public final void setDockSwipeUpSpinner(int which) {
		if (adapter != null) {
			CharSequence sss = getUpOrDownText(which, true);
			setDockSwipeUpSpinnerName(sss);
		}

	}

	public final void setDockSwipeUpSpinnerName(CharSequence sss) {
		// A null label falls back to entry 0's text; the down variant sets null as it is.
		if (sss != null) {
			dockSwipeUpSpinner.setText(sss);
		} else {
			setDockSwipeUpSpinner(0);
		}
	}

	public final void setRestartDockUporDonw() {
		this.isRestartDockUporDonw = true;
	}

	public final void showDockGesturesDialog() {
		final ViewGroup customView = (ViewGroup) layoutInflater.inflate(R.layout.dialog_guestures_dock, null);
		final MaterialDialog dlg = new com.alroto.launcher.dialog.MaterialDialog(mLauncher);
		dlg.setContentView(customView);
		if (mInfo instanceof FolderInfo) {
			if (mInfo.title != null && !mInfo.title.equals("")) {
				dlg.setTitle(mInfo.title);
			} else
				dlg.setTitle(R.string.folder_gestures);
		} else {
			if (mInfo.title != null && !mInfo.title.equals("")) {
				dlg.setTitle(mInfo.title);
			} else
				dlg.setTitle(R.string.dock_gestures);
		}
		dockSwipeUpSpinner = (Button) customView.findViewById(R.id.dockSwipeUpSpinner);
		dockSwipeDownSpinner = (Button) customView.findViewById(R.id.dockSwipeDownSpinner);

		adapter = ArrayAdapter.createFromResource(mLauncher, R.array.pref_guesture_action_entries, android.R.layout.simple_spinner_item);

		final String spinnerdata = SettingData.getDockAppUpAndDown(mLauncher);
		final String[] strdatass = GestureActionUtil.initStringDataFirst(spinnerdata);
		// A fresh open reloads from storage; after setRestartDockUporDonw, the current fields are
		// shown unchanged.
		if (!isRestartDockUporDonw) {
			upSpinnerSwitch = 0;
			downSpinnerSwitch = 0;
			upLauncherApp = "null_string";
			downLauncherApp = "null_string";
			upShortcutIntent = new Intent(mLauncher, Launcher.class).toURI();
			downShortcutIntent = new Intent(mLauncher, Launcher.class).toURI();

			if (strdatass != null) {
				final String id = "" + mInfo.id;
				if (id != null) {
					// Both buttons start with entry 0's label, which a matching record replaces
					// below.
					setDockSwipeUpSpinner(0);
					setDockSwipeDownSpinner(0);
					for (int i = 0; i < strdatass.length; i += 5) {
						if (((String) strdatass[i]).equals(id)) {
							int which = 0;
							which = GestureActionUtil.switchGuestureStringToInt(((String) strdatass[i + 2]));
							// An action string that maps to -1 is shown as entry 0.
							if (which == -1)
								which = 0;

							if (((String) strdatass[i + 1]).equals("3")) {
								upSpinnerSwitch = which;
								upLauncherApp = ((String) strdatass[i + 3]);
								upShortcutIntent = ((String) strdatass[i + 4]);
								setDockSwipeUpSpinner(which);
							} else if (((String) strdatass[i + 1]).equals("4")) {
								downSpinnerSwitch = which;
								downLauncherApp = ((String) strdatass[i + 3]);
								downShortcutIntent = ((String) strdatass[i + 4]);
								setDockSwipeDownSpinner(which);
							}
						}
					}

				}
			} else {
				setDockSwipeUpSpinner(0);
				setDockSwipeDownSpinner(0);
			}
		} else {
			setDockSwipeUpSpinner(upSpinnerSwitch);
			setDockSwipeDownSpinner(downSpinnerSwitch);
		}
		// Cleared so the next show reloads from storage unless the flag is set again.
		isRestartDockUporDonw = false;
		// 上滑响应
		dockSwipeUpSpinner.setOnClickListener(new UpSpinnerClickListener(this));

		dockSwipeDownSpinner.setOnClickListener(new DownSpinnerClickListener(this));

		dlg.setNegativeButton(R.string.cancel, new CancelClickListener(this, dlg));

		// Confirm rebuilds the stored string from this snapshot, taken when the dialog opened.
		dlg.setPositiveButton(R.string.confirm, new ConfirmClickListener(this, strdatass, dlg));
		mAlertDialog = dlg;
		mAlertDialog.show();
	}
}
