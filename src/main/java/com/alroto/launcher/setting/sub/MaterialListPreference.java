/*
 * List preference that shows its choices in a MaterialDialog instead of the framework dialog.
 * showDialog builds a ListView backed by MaterialListAdapter and wires ItemClickListener for taps
 * and CancelClickListener for the negative button. It also sets a dismiss listener that commits
 * the value. onClick records in mWhich which button was used, and ListDismissListener checks that
 * field.
 */
package com.alroto.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alroto.launcher.dialog.MaterialDialog;
import com.note8edge.note8launcher.galaxynote.R;

@SuppressWarnings("unused")
public class MaterialListPreference extends ListPreference {

	private Context mContext;
	/**
	 * Package-visible so the click listeners can dismiss it; it is replaced on each showDialog.
	 */
	MaterialDialog mDialog;
	
	public MaterialListPreference(Context context) {
		super(context);
		this.mContext = context;
	}

	public MaterialListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public MaterialListPreference(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
	}

	public MaterialListPreference(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.mContext = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		this.mWhich = which;
	}

	/**
	 * Starts as negative, so ListDismissListener commits nothing until a row has been tapped.
	 */
	int mWhich = DialogInterface.BUTTON_NEGATIVE;

	@Override
	public void showDialog(Bundle state) {
		
		if (getEntries() == null || getEntryValues() == null) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array.");
		}
		
		mDialog = new MaterialDialog(this.mContext);
		// Index of the stored value among the entry values, or -1 if none matches.
		final int preselect = findIndexOfValue(getValue());


		final MaterialListAdapter adapter = new MaterialListAdapter(this, preselect);
		ListView lv = new ListView(getContext());
		lv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		lv.setAdapter(adapter);
		lv.setDividerHeight(0);
		lv.setOnItemClickListener(new ItemClickListener(this));
		
		// With a PreferenceManager the preference's own DialogPreference dismiss handling commits
		// the choice; without one, ListDismissListener does it.
		if (getPreferenceManager() != null) {
			mDialog.setOnDismissListener(this);
		} else {
			mDialog.setOnDismissListener(new ListDismissListener(this));
		}
		
		mDialog.setTitle(getDialogTitle())
		       .setMessage(getDialogMessage())
		       .setContentView(lv)
		       .setNegativeButton(R.string.cancel, new CancelClickListener(this))
		       .show();
	}
}
