/*
 * Lazily created singleton for the lottery ad. The first getInstance call keeps the application
 * context, creates a LotteryHandler bound to this manager and stores the configured lottery ad
 * version. The state field starts at IDLE and is changed by LotteryHandler and LotterySuccessTask.
 * Unlike the popup managers, it registers no broadcast receiver.
 */
package com.s8.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;

public class LotteryAdManager {

    public static final String TAG = LotteryAdManager.class.getName();
    private static LotteryAdManager instance;
    private static int mode = 2;
    private static String version;
    Context appContext;
    private final int showMessage = 1001;
    private LotteryHandler handler;
    int state = LotteryAdState.IDLE;

    private LotteryAdManager(Context context) {
        appContext = context.getApplicationContext();
        handler = new LotteryHandler(this);

        String s1 = ChargingVersionService.getLotteryAdVersion(context);
        // "-1" and "0" become an empty version, and any other value, null included, is stored
        // unchanged.
        if (!TextUtils.equals(s1, "-1") && !TextUtils.equals(s1, "0")) {
            version = s1;
        } else {
            version = "";
        }
        mode = 4;

        init();
    }

    public static LotteryAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new LotteryAdManager(context);
        }
        return instance;
    }

    private void init() {
    }

    /** The ad loaded for the lottery; ads stay inert, so none is ever loaded. */
    public com.facebook.ads.aq getCachedAd() {
        return null;
    }
}
