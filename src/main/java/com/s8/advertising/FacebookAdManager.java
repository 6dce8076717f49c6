/*
 * Process-wide singleton holding the ad account id and an ad state that AdStateUpdater sets.
 * getInstance builds it lazily from the application context and reads the account id through
 * ChargingVersionService. newAdList and getCachedAds each return a new empty list.
 */
package com.s8.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;

public class FacebookAdManager {
	public static final String TAG = FacebookAdManager.class.getName();
    private static int adVersion = 2;
    private static String adAccountId;
    private static FacebookAdManager instance;
    Context appContext;
    int adState = FacebookAdState.IDLE;
    private final int refreshMessage;
    private FacebookAdHandler messageHandler;

	private FacebookAdManager(Context context) {
        refreshMessage = 1001;
	    this.appContext = context.getApplicationContext();
		messageHandler = new FacebookAdHandler(this);
        // The account id comes from ChargingVersionService and passes through setAccountId's
        // special-value rules.
        setAccountId(ChargingVersionService.getFbAccountId(context));
	    adVersion = 2;
	    init();
	}

	private void init() {
	}

    public static FacebookAdManager getInstance(Context context) {
		if(instance == null) {
			instance = new FacebookAdManager(context);
		}
		return instance;
	}

    public static ArrayList newAdList() {
        return new ArrayList();
    }

	/**
	 * "-1" selects the default placement, "0" keeps the current one.
	 */
	public static void setAccountId(String accountId) {
        // "-1" selects the built-in placement, "0" leaves the current id, and any other value,
        // null included, is stored as is.
        if(TextUtils.equals(accountId, "-1")) {
            adAccountId = "YOUR_FB_PLACEMENT_ID";
        } else if(!TextUtils.equals(accountId,"0")) {
            adAccountId = accountId;
        }
    }

	public static ArrayList getCachedAds(Context context) {
        return new ArrayList();
    }

}
