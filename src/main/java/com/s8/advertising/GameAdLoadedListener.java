/*
 * On each ad load, logs an analytics event with the value "fb", using the context of the
 * PicksFragment that owns the adapter.
 */
package com.s8.advertising;

import com.s8.request.AnalyticsTracker;

final class GameAdLoadedListener implements AdLoadListener {
	final GamePicksAdapter owner;

	GameAdLoadedListener(GamePicksAdapter picksFragment) {
		owner = picksFragment;
	}

	@Override
	public final void onAdLoaded() {
		AnalyticsTracker.logEvent(owner.owner.context,
				"game_click_game_pick_item_para", "fb");
	}
}
