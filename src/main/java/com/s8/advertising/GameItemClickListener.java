package com.s8.advertising;

import android.view.View;

/**
 * A tap on a pick's row or button opens the pick's store page.
 */
final class GameItemClickListener implements View.OnClickListener {
	final GamePicksAdapter owner;

	GameItemClickListener(GamePicksAdapter gamePicksAdapter) {
		owner = gamePicksAdapter;
	}

	@Override
	public final void onClick(View view) {
		// Opens the pick's store page.
		AdAppRecommendActivity.openUrl(view.getContext(), ((GameItemViewHolder) view.getTag()).item.marketUrl, null);
	}
}
