package com.alroto.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.alroto.launcher.util.GestureActionUtil;

import java.util.ArrayList;

/**
 * Builds the DeviceProfile of this screen from a few known screen sizes. The known profiles only
 * supply the label size, interpolated by screen size; rows, columns and dock come from settings.
 */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    DynamicGrid(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        ArrayList<DeviceProfile> profiles = new ArrayList<DeviceProfile>();
        // name, min width and height in dp, rows, columns, icon dp, label sp, dock icons (odd), dock icon dp
        profiles.add(new DeviceProfile("Small phone", 255, 300, 3, 3, 48, 12, 5, 48));
        profiles.add(new DeviceProfile("Phone", 320, 470, 4, 4, 52, 13, 5, 52));
        profiles.add(new DeviceProfile("Large phone", 400, 700, 5, 4, 60, 14, 5, 60));
        profiles.add(new DeviceProfile("Tablet", 575, 904, 5, 5, 72, 14.4f, 7, 60));
        profiles.add(new DeviceProfile("Large tablet", 727, 1207, 5, 6, 76, 14.4f, 7, 64));
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        mProfile = new DeviceProfile(context, profiles, dpiFromPx(Math.min(width, height), dm),
                dpiFromPx(Math.max(width, height), dm), width, height,
                width, height - GestureActionUtil.getStatusBarHeight(context), res);
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static int pxFromSp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics));
    }

    public static float dpiFromPx(int size, DisplayMetrics metrics) {
        return size / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
