package com.s8.advertising;

import android.view.View;

/**
 * Holds its adapter so a click can reach the adapter and its fragment.
 */
final class ItemClickListener implements View.OnClickListener {
	final FeaturedAdapter owner;

	ItemClickListener(FeaturedAdapter featuredAdapter) {
		owner = featuredAdapter;
	}

	@Override
	public final void onClick(View view) {
	}
}
