// Stand-in for the ad SDK's native-ad card: a plain FrameLayout that never loads an ad, so it shows
// only what its layout holds.
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.z;

public class FacebookAdRecommendView extends FrameLayout {
    public FacebookAdRecommendView(Context context) {
        super(context);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
    }

    public void bindAd(z nativeAd, Context context) {
    }

    public void applyLayout() {
    }

    public void setStyle(int style) {
    }

    public void setMode(int mode) {
    }

    public void setSpacing(int horizontal, int vertical) {
    }

    public void setAdListener(OnClickListener listener) {
    }

    public void setCornerRadius(int radius) {
    }
}
