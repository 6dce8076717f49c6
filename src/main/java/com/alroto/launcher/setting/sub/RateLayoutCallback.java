/*
 * Builds and shows the rate dialog once the rate button's ripple finishes. It inflates the dialog
 * layout, loads three star animations and creates a RateAnimator on a new Handler. The dialog's
 * feedback button, rate button and dismiss listener are all tied to that handler and runnable, so
 * closing the dialog by any path stops the animation. It then starts the loop, shows the dialog
 * and reports an analytics event.
 */
package com.alroto.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alroto.launcher.dialog.MaterialDialog;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.analytics.EventReporter;
import com.s8.ripple.layout.OnRippleCompleteListener;

final class RateLayoutCallback implements OnRippleCompleteListener {

	final FootMenuPreference preference;
	RateLayoutCallback(FootMenuPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onComplete() {
		final Context context = preference.getContext();
        // The preference context is cast to Activity to get its inflater, so the preference must
        // live in an Activity.
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.rate_dialog_layout, null);
        
        final LinearLayout starLayout = (LinearLayout)view.findViewById(R.id.rate_star_layout);
        final ImageView starView = (ImageView)view.findViewById(R.id.rate_star);
        final ImageView handView = (ImageView)view.findViewById(R.id.rate_hand);
        
        final int count = starLayout.getChildCount();        
        final Animation smallAnim = AnimationUtils.loadAnimation(context, R.anim.rate_down_change_small); 
        final Animation bigAnim = AnimationUtils.loadAnimation(context, R.anim.rate_down_change_big); 
        // Fill-after keeps the star at its enlarged end state between animation runs.
        bigAnim.setFillEnabled(true);
        bigAnim.setFillAfter(true);
        final Animation bigNoDelayAnim = AnimationUtils.loadAnimation(context, R.anim.rate_down_change_big_nodelay); 
        bigNoDelayAnim.setFillEnabled(true);
        bigNoDelayAnim.setFillAfter(true);
        
        // Bound to the calling thread's Looper, which must be the UI thread because the runnable
        // touches views.
        final Handler rateHandler = new Handler();

        final Runnable rateRunnable = new RateAnimator(this.preference, count, starLayout, handView, smallAnim, starView, bigAnim, bigNoDelayAnim, rateHandler);
        
        MaterialDialog dialog = new MaterialDialog(context);
		dialog.setView(view);
		dialog.setOnDismissListener(new RateDismissListener(this.preference, rateHandler, rateRunnable));
        
		View feeddbackview = view.findViewById(R.id.feecback);
		if(feeddbackview != null) {
			feeddbackview.setOnClickListener(new FeedbackClickListener(this.preference, context, dialog));
		}
		View rateview = view.findViewById(R.id.rate);
		if (rateview != null) {
			rateview.setOnClickListener(new RateButtonClickListener(this.preference, context, dialog));
		}
		
		// The first run happens on a later pass of the message loop, after show has been called.
		rateHandler.post(rateRunnable);
		dialog.show();
		EventReporter.onEvent(this.preference.getContext(), "KKSetting_onPreferenceClick", "FootMenuPref_Rate");
	}
}
