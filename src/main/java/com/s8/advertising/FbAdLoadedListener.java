/*
 * On each ad load, logs an analytics event with the value "fb", using the context of the fragment
 * that owns the adapter.
 */
package com.s8.advertising;

import com.s8.request.AnalyticsTracker;

final class FbAdLoadedListener implements AdLoadListener {
	final FeaturedAdapter owner;

	FbAdLoadedListener(FeaturedAdapter featuredAdapter) {
		owner = featuredAdapter;
	}

	@Override
	public final void onAdLoaded() {
		AnalyticsTracker.logEvent(owner.owner.context,
				"game_click_game_pick_item_para", "fb");
	}
}
