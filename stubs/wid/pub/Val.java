// Stand-in for an ad SDK's interstitial and banner calls: no ad is loaded or shown.
package wid.pub;

import android.content.Context;

public final class Val {
    public static void loadAndShow(String placement, Context context) {
    }

    public static void showBanner(Context context, int position) {
    }
}
