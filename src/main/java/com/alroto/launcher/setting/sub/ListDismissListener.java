/*
 * Commits the chosen list entry when the material list dialog closes, in the case where the
 * preference has no PreferenceManager. It reads the clicked index back from ListPreference through
 * reflection and maps it to an entry value. The change listener may veto that value before
 * setValue stores it.
 */
package com.alroto.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.ListPreference;

import java.lang.reflect.Field;

final class ListDismissListener implements DialogInterface.OnDismissListener {
	final MaterialListPreference preference;

	ListDismissListener(MaterialListPreference preference) {
		this.preference = preference;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (preference.mWhich == AlertDialog.BUTTON_POSITIVE) {
			@SuppressWarnings("rawtypes")
			Class cls = ListPreference.class;
			int which;
			try {
				Field field = cls
						.getDeclaredField("mClickedDialogEntryIndex");
				field.setAccessible(true);
				which = (Integer)field.get(preference);
			} catch (Exception e) {
				// If the field cannot be read, the first entry is used.
				which = 0;
			}
			if (which < 0) {
			} else if (preference.getEntryValues() != null) {
				// Example: entry values a, b, c with index 1 give b.
				CharSequence value = preference.getEntryValues()[which];
				if (preference.getOnPreferenceChangeListener() == null || preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value.toString())) {
					preference.setValue(value.toString());
				}
			}
		}
	}
}
