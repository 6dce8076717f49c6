/*
 * Saves the dialog's swipe-up and swipe-down choices for one dock item. onClick walks the
 * five-field records (id, direction "3" up or "4" down, action, app, shortcut intent) that were
 * read when the dialog opened. It drops this item's up and down records and copies the rest into a
 * "::"-separated buffer. saveSetPrf then appends the item's two new records and stores the string
 * and the gesture flag through SettingData, before the launcher's destoryIconDockGestures runs and
 * the dialog closes.
 */
package com.alroto.launcher;

import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.List;

final class ConfirmClickListener implements View.OnClickListener {
	final DockGesturesInfo dockGesturesInfo;
	/**
	 * Snapshot of the records parsed when the dialog was built; when it is null, only this item's
	 * two records are written.
	 */
	final String[] strS;
	final MaterialDialog dialog;
	ConfirmClickListener(DockGesturesInfo dockgesturesinfo,String[] as,MaterialDialog dlg) {
		dockGesturesInfo = dockgesturesinfo;
		strS = as;
		dialog = dlg;
	}

	/**
	 * A non-zero up or down choice turns the flag on; otherwise the flag keeps the value the copy
	 * loop set from the other items' records.
	 */
	private void saveSetPrf(StringBuffer sb) {
		if (dockGesturesInfo.upSpinnerSwitch != 0 || dockGesturesInfo.downSpinnerSwitch != 0) {
			Launcher.isGuesturesDock = true;
		}

		if (Launcher.isGuesturesDock) {
			SettingData.setDockIsGuesturesDock(dockGesturesInfo.mLauncher, true);
		} else {
			SettingData.setDockIsGuesturesDock(dockGesturesInfo.mLauncher, false);
		}

		// Every field, the last included, ends in "::", so records appended after copied ones keep
		// the five-field layout.
		sb.append(dockGesturesInfo.mInfo.id).append("::").append("3").append("::");
		sb.append(dockGesturesInfo.upSpinnerSwitch).append("::");
		sb.append(dockGesturesInfo.upLauncherApp).append("::");
		sb.append(dockGesturesInfo.upShortcutIntent).append("::");

		sb.append(dockGesturesInfo.mInfo.id).append("::").append("4").append("::");
		sb.append(dockGesturesInfo.downSpinnerSwitch).append("::");
		sb.append(dockGesturesInfo.downLauncherApp).append("::");
		sb.append(dockGesturesInfo.downShortcutIntent).append("::");

		String data = sb.toString();
		SettingData.setDockAppUpAndDown(dockGesturesInfo.mLauncher, data);
	}

	@Override
	public final void onClick(View v) {
		ItemInfo mInfo = dockGesturesInfo.mInfo;
		String[] strdatass = strS;
		if (strdatass != null) {
			List<String> listss = new ArrayList<String>();
			String id = "" + mInfo.id;
			// Records are five fields long, so the scan steps by 5 and keeps the offsets of this
			// item's records as strings. Example: for id 7 and {"7","3",…,"9","4",…}, only "0" is
			// collected.
			for (int clearVar = 0; clearVar < strdatass.length; clearVar += 5) {
				if (((String) strdatass[clearVar]).equals(id)) {
					if (((String) strdatass[clearVar + 1]).equals("3")) {
						listss.add(String.valueOf(clearVar));
					} else if (((String) strdatass[clearVar + 1]).equals("4")) {
						listss.add(String.valueOf(clearVar));
					}
				}
			}

			StringBuffer sb = new StringBuffer();
			// Cleared before the copy loop; a kept record with an action sets it again.
			Launcher.isGuesturesDock = false;
			for (int sGestureStringToInt = 0; sGestureStringToInt < strdatass.length; sGestureStringToInt += 5) {
				Boolean isExit = false;
				for (int sNum = 0; sNum < listss.size(); sNum++) {
					if (((String) listss.get(sNum)).equals(String.valueOf(sGestureStringToInt))) {
						isExit = true;
					}
				}
				// Records not collected above are written back unchanged; an action field other
				// than "0" shows that a gesture is still set.
				if (isExit == false && strdatass.length >= 5) {
					if (!((String) strdatass[sGestureStringToInt + 2]).equals("0")) {
						Launcher.isGuesturesDock = true;
					}
					sb.append(((String) strdatass[sGestureStringToInt])).append("::").append(((String) strdatass[sGestureStringToInt + 1]))
							.append("::").append(((String) strdatass[sGestureStringToInt + 2]));
					sb.append("::").append(((String) strdatass[sGestureStringToInt + 3]));
					sb.append("::").append(((String) strdatass[sGestureStringToInt + 4])).append("::");
				}
			}

			saveSetPrf(sb);
		} else {
			StringBuffer sb = new StringBuffer();
			saveSetPrf(sb);
		}
		dockGesturesInfo.mLauncher.destoryIconDockGestures();
		dialog.dismiss();
	}
	
}
