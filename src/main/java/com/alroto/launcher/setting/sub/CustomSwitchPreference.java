/*
 * Switch preference that keeps its own copy of the checked state and pushes it into the row's
 * checkbox on every bind. setChecked records the value before delegating, so a later onBindView
 * restores it. onBindView also shows an optional marker icon when the layout contains one.
 */
package com.alroto.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

public class CustomSwitchPreference extends SwitchPreference{


	private CheckBox block;
	private TextView label;
	private LinearLayout layout;
	/**
	 * Last value passed to setChecked; onBindView copies it into the checkbox.
	 */
	private boolean defaultValue;
	private Drawable drawable;
    private ImageView mPointImageView;


	public CustomSwitchPreference(Context context) {
		super(context);
	}


	public CustomSwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public CustomSwitchPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Any failure while binding, such as a row that is not a LinearLayout or has no
		// android.R.id.checkbox, is swallowed, and the rest of this bind is skipped.
		try {
			layout = (LinearLayout) view;
			label = (TextView) layout.findViewById(android.R.id.title);
			block = (CheckBox) layout.findViewById(android.R.id.checkbox);
			block.setChecked(defaultValue);
			if(drawable != null){
				// View.setBackground exists from API 16; older devices use the earlier
				// setBackgroundDrawable.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					block.setBackground(drawable);
				}
				else{
					block.setBackgroundDrawable(drawable);
				}
			}
            mPointImageView = (ImageView) layout.findViewById(R.id.notdefault_launcher_icon);
            if(mPointImageView != null){
                mPointImageView.setVisibility(View.VISIBLE);
            }
		} catch (Exception ex) {
		}
	}

	@Override
	public void setChecked(boolean	checked) {
		// Stored before the super call so a rebind triggered by the change reads the new value.
		defaultValue = checked;
		if(block != null) {
			block.setChecked(checked);
		}
		super.setChecked(checked);
	}

	@Override
	public void setOnPreferenceChangeListener(android.preference.Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
		super.setOnPreferenceChangeListener(onPreferenceChangeListener);
	}

	@Override
	public void setOnPreferenceClickListener(android.preference.Preference.OnPreferenceClickListener onPreferenceClickListener) {
		super.setOnPreferenceClickListener(onPreferenceClickListener);
	}



}
