// Stand-in for the analytics library's upload call: the bundle is dropped, nothing leaves the device.
package com.lib.analytics;

import android.os.Bundle;

public final class EventReporter {
    public static void logEvent(String eventId, Bundle params) {
    }
}
