package com.s8.advertising;

import android.view.View;

/**
 * A tap on a pick's row or button opens the pick's store page.
 */
final class ItemClickListener implements View.OnClickListener {
	final FeaturedAdapter owner;

	ItemClickListener(FeaturedAdapter featuredAdapter) {
		owner = featuredAdapter;
	}

	@Override
	public final void onClick(View view) {
		// Opens the pick's store page.
		AdAppRecommendActivity.openUrl(view.getContext(), ((AdItemViewHolder) view.getTag()).item.marketUrl, null);
	}
}
