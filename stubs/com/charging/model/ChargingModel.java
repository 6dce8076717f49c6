// Stand-in for the charging SDK's ad model: there are no folder ads to refresh.
package com.charging.model;

import android.content.Context;

public final class ChargingModel {
    public static void refresh(Context context) {
    }
}
