/*
 * Builds one analytics bundle and logs it. The common fields are the action as send_type, SDK
 * level, board, brand, locale, advertising id and a fixed launcher type. A non-empty package name
 * adds that name and, if it can be found, the app's label. Install events add install time, the ad
 * flag, the last ad click and the stored gp_open_date, with the last two in seconds. Open events
 * add the current time in seconds.
 */
package com.s8.advertising;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.charging.offer.OfferTracker;
import com.charging.util.AdvertisingIdUtil;

final class StatisticsUploadTask implements Runnable {
	final String action;
	final Context context;
	final String packageName;
	final long installTime;
	final int isAd;

	StatisticsUploadTask(String action,
			Context context, String packageName, long installTime,
			int isAd) {
		this.action = action;
		this.context = context;
		this.packageName = packageName;
		this.installTime = installTime;
		this.isAd = isAd;
	}

	@Override
	public final void run() {
		Bundle bundle = new Bundle();
		bundle.putString("send_type", action);
		bundle.putString("sdk", new StringBuilder().append(
				Build.VERSION.SDK_INT).toString());
		bundle.putString("board", Build.BOARD);
		bundle.putString("brand", Build.BRAND);
		bundle.putString("locale", AdUtil.getLocale(context));
		String s = AdvertisingIdUtil.getAdvertisingId(context);
		String s1;
		// A missing id or the literal string "null" is sent as "-1".
		if (!TextUtils.isEmpty(s) && !TextUtils.equals("null", s)) {
			s1 = s;
		} else {
			s1 = "-1";
		}
		bundle.putString("gaid", s1);
		s = "s8_launcher";
		bundle.putString("launcher_type", s);
		if (!TextUtils.isEmpty(packageName)) {
			bundle.putString("pkgname", packageName);
			s = "";
			// An unknown package makes getPackageInfo throw; the label is then empty and is left
			// out of the bundle.
			try {
				PackageManager packagemanager = context
						.getPackageManager();
				s1 = packagemanager.getPackageInfo(packageName, 0)
						.applicationInfo.loadLabel(packagemanager)
						.toString();
			} catch (Exception exception) {
				s1 = s;
			}
			if (!TextUtils.isEmpty(s1)) {
				bundle.putString("appname", s1);
			}
		}
		switch (action) {

		case "app_ins":
			bundle.putString("install_date", new StringBuilder().append(
					installTime).toString());
			bundle.putString("is_ad", new StringBuilder().append(isAd)
					.toString());
			long lastClickDate = OfferTracker.getInstance(context)
					.getLastClickTime(packageName);
			// Milliseconds are divided by 1000 with truncation, so 123456 ms is sent as 123.
			bundle.putString("last_click_ad",
					new StringBuilder()
							.append(lastClickDate / 1000L)
							.toString());
			lastClickDate = context.getSharedPreferences(
					"charging_version_name", 0).getLong(
							"gp_open_date", -1L);
			// With no stored open time, the default -1 divided by 1000 truncates to 0, so "0" is
			// sent.
			bundle.putString("last_open_gp",
					new StringBuilder()
							.append(lastClickDate / 1000L)
							.toString());
			break;

		case "gp_open":
		case "app_open":
			s = new StringBuilder().append(System.currentTimeMillis() / 1000L)
			.toString();
			bundle.putString("open_date", s);
			break;

		default:
			break;
		}
		com.lib.analytics.EventReporter.logEvent(" ", bundle);
	}
}
