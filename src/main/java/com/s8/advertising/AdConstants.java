/*
 * Static lookup tables shared by this package: three ad unit id strings, three int triples, an
 * empty id array, a single request code, and three title resources that all name the same string.
 */
package com.s8.advertising;

import com.note8edge.note8launcher.galaxynote.R;

public final class AdConstants {
	public static final String[] adUnitIds = { "kk_ad_first",
			"kk_ad_second", "kk_ad_third" };

	public static final int[][] configs = {
			new int[] { 1, 0, 4 }, new int[] { 2, 1, 4 },
			new int[] { 3, 0, 4 } };

	public static final int[] emptyIds = {
		/* empty */
	};

	public static final int[] requestCodes = { 1000 };

	public static final int[] titleResIds = { R.string.common_google_play_services_enable_title,
		R.string.common_google_play_services_enable_title, R.string.common_google_play_services_enable_title };
}
