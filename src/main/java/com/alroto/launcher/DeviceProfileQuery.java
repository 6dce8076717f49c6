package com.alroto.launcher;

import android.graphics.PointF;

/**
 * Associates a value with a screen size given in dps.
 */
final class DeviceProfileQuery {
    /**
     * dimens copies w and h once; later writes to widthDps or heightDps do not update it.
     */
    DeviceProfileQuery(float w, float h, float value) {
        widthDps = w;
        heightDps = h;
        dimens = new PointF(widthDps,heightDps);
        this.value = value;
    }
    float widthDps;
    float heightDps;
    float value;
    PointF dimens;
}
