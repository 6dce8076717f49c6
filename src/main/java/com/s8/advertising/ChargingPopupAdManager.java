/*
 * Lazily created singleton for the charging popup ad. The first getInstance call keeps the
 * application context, builds a ChargingPopupHandler bound to this manager, reads the configured
 * ad version, and registers one receiver for screen-on and connectivity broadcasts. The
 * package-visible state field starts at IDLE, and ChargingPopupSuccessTask sets it to SUCCESS.
 */
package com.s8.advertising;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;

public class ChargingPopupAdManager {

    public static final String TAG = ChargingPopupAdManager.class.getName();
    private static ChargingPopupAdManager instance;
    private static int mode = 2;
    private static String version;
    Context appContext;
    private final int showMessage = 1001;
    private BroadcastReceiver receiver;
    int state = ChargingPopupAdState.IDLE;
    private ChargingPopupHandler handler;



    private ChargingPopupAdManager(Context context) {
        appContext = context.getApplicationContext();
        handler = new ChargingPopupHandler(this);

        String s1 = ChargingVersionService.getChargingPopupAdVersion(context);
        // "-1" and "0" are stored as an empty version, while "3" is kept as "3"; a null result
        // matches neither and is stored as null.
        if (!TextUtils.equals(s1, "-1") && !TextUtils.equals(s1, "0")) {
            version = s1;
        } else {
            version = "";
        }
        mode = 2;

        init();

        receiver = new ChargingPopupScreenReceiver(this);
        // Registration exceptions are swallowed, so the constructor still completes when no
        // receiver got registered.
        try {
            appContext.registerReceiver(receiver, new IntentFilter("android.intent.action.SCREEN_ON"));
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            appContext.registerReceiver(receiver, intentfilter);
        } catch (Exception exception) {
        }
    }

    public static ChargingPopupAdManager getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (instance == null) {
            instance = new ChargingPopupAdManager(context);
        }
        return instance;
    }

    private void init() {
    }
}
