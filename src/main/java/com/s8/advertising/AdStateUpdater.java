/*
 * Marks the owning FacebookAdManager's ad as LOADED and stores the current time in shared
 * preferences as the last successful load.
 */
package com.s8.advertising;

import android.content.Context;

final class AdStateUpdater {
    final FacebookAdManager owner;
	AdStateUpdater(FacebookAdManager manager) {
		owner = manager;
	}
		
	public final void onAdLoaded() {
		owner.adState = FacebookAdState.LOADED;
		// 记录最近一次广告加载成功的时间
		owner.appContext.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS)
				.edit().putLong("pref_fb_ad_recent_suc_time", System.currentTimeMillis())
				.apply();
    }
}
