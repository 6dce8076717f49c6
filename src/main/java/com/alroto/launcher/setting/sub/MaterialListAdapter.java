/*
 * Supplies the rows of the material list dialog: one single-choice row per entry of the
 * preference. The radio button is checked only on the row whose index matches the preselected
 * value.
 */
package com.alroto.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

final class MaterialListAdapter extends BaseAdapter {
	
	/**
	 * Index from findIndexOfValue; it is -1 when the current value matches no entry, and then no
	 * row is checked.
	 */
	final int preselectedIndex;
	final MaterialListPreference preference;

	MaterialListAdapter(MaterialListPreference preference, int preselectedIndex) {
		this.preference = preference;
		this.preselectedIndex = preselectedIndex;
	}

	private CharSequence getItemText(int position) {
		return preference.getEntries()[position];
	}
	
	@Override
    public final int getCount() {
		// Entries are read from the preference on each call, so they must stay non-null while the
		// dialog shows; showDialog checks this before building the list.
		return this.preference.getEntries().length;
	}

	@Override
    public final Object getItem(int position) {
		return getItemText(position);
	}

	@Override
    public final long getItemId(int position) {
		return position;
	}

	@Override
    public final View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(this.preference.getContext())
					.inflate(R.layout.md_listitem_singlechoice, parent, false);
		}

		TextView title = (TextView) v.findViewById(R.id.title);
		RadioButton btn = (RadioButton) v.findViewById(R.id.control);
		title.setText(getItemText(position));
		btn.setChecked(this.preselectedIndex == position);

		return v;
	}
}
