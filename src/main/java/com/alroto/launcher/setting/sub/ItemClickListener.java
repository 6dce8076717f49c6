/*
 * Handles a tap on a row of the material list dialog. It marks the choice as positive, stores the
 * tapped index in ListPreference's private clicked-index field through reflection, and then closes
 * the dialog.
 */
package com.alroto.launcher.setting.sub;

import android.app.AlertDialog;
import android.preference.ListPreference;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final MaterialListPreference preference;
	
	ItemClickListener(MaterialListPreference preference) {
		this.preference = preference;
	}
	
	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		// Sets mWhich to BUTTON_POSITIVE so the dismiss listener commits the value.
		preference.onClick(null, AlertDialog.BUTTON_POSITIVE);
		@SuppressWarnings("rawtypes")
		Class cls = ListPreference.class;
		if (position < 0) {
		} else if (preference.getEntryValues() != null) {
			try {
				Field field = cls
						.getDeclaredField("mClickedDialogEntryIndex");
				field.setAccessible(true);
				field.set(preference, Integer.valueOf(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Must come after the index is written, because dismissing runs the listener that reads
		// it.
		preference.mDialog.dismiss();
	}
}
