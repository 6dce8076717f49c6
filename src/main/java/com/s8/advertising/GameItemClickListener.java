package com.s8.advertising;

import android.view.View;

/**
 * Holds its adapter so a click can reach the adapter and its fragment.
 */
final class GameItemClickListener implements View.OnClickListener {
	final GamePicksAdapter owner;

	GameItemClickListener(GamePicksAdapter gamePicksAdapter) {
		owner = gamePicksAdapter;
	}

	@Override
	public final void onClick(View view) {
	}
}
