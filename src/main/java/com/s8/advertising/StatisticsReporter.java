/*
 * Queues a statistics upload on a background executor. "app_open" events are sent only when the
 * service enables them, and every other action is queued unconditionally.
 */
package com.s8.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.s8.request.BackgroundExecutor;

public final class StatisticsReporter { // 上传统计
	public static void report(Context context, String action, String packageName,
							  long installTime, int isAd) {
		if (!TextUtils.equals("app_open", action)
				|| ChargingVersionService.isAppOpenStatEnabled(context)) {
			BackgroundExecutor.execute(new StatisticsUploadTask(action, context, packageName, installTime, isAd));
		}
	}
}
