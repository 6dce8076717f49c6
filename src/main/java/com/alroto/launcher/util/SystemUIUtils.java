package com.alroto.launcher.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * State of system UI services.
 */
public final class SystemUIUtils {

    private SystemUIUtils() {
    }

    /** True when the accessibility service "pkg/cls" is switched on in the system settings. */
    public static boolean isAccessibilityEnabled(Context context, String component) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        for (String service : enabled.split(":")) {
            if (service.equalsIgnoreCase(component)) {
                return true;
            }
        }
        return false;
    }
}
