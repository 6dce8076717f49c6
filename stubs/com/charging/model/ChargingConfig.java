// Stand-in for the charging SDK's config: nothing to load.
package com.charging.model;

import android.content.Context;

public final class ChargingConfig {
    public static final String appTag = "";

    public static void init(Context context) {
    }
}
