// Stand-in for the ad SDK's start-up call: no SDK is started.
package com.charging.model;

import android.content.Context;

public final class AdSdkHelper {
    public static void init(Context context, String appKey, String placement1, String placement2, String placement3) {
    }
}
