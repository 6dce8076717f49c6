// Stand-in for the offer SDK's tracked redirect: there are no offers, so nothing is opened.
package com.charging.util;

import android.content.Context;

public final class OfferRedirector {
    public static void redirect(Context context, String url, String campId, String source, String clientInfo,
            String packageName, String placement) {
    }
}
