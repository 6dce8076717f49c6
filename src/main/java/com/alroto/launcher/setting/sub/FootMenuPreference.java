/*
 * Footer row of the settings list that holds rate and share buttons. Each bind attaches
 * ripple-complete callbacks, so an action starts only after its ripple animation finishes. Rate
 * opens the dialog built by RateLayoutCallback, and share goes through ShareLayoutCallback.
 */
package com.alroto.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.ripple.layout.RippleView;

public class FootMenuPreference extends Preference {
	public FootMenuPreference(Context context) {
		super(context);
	}
	
	public FootMenuPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FootMenuPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
	@Override
    protected void onBindView(View view) {
        super.onBindView(view);
        
        try {
	        RippleView rateLayout = (RippleView)view.findViewById(R.id.rate_layout);
	        // A missing button is skipped, so the layout may contain either one alone.
	        if (rateLayout != null)
	        	rateLayout.setOnRippleCompleteListener(new RateLayoutCallback(this));
	        
	        RippleView shareLayout = (RippleView)view.findViewById(R.id.share_layout);
	        if (shareLayout != null)
	        	shareLayout.setOnRippleCompleteListener(new ShareLayoutCallback(this));
        } catch (NullPointerException e) {}
    }
}
