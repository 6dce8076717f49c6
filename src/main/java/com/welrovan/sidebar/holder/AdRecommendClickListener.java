/*
 * On a click on the banner row, inflates a FacebookAdRecommendView and binds the holder's ad to
 * it. It lays the view over the holder's parent as a full-size overlay with a tinted background.
 * Finally it registers the view with the ad and attaches AdOverlayTouchListener with the view's
 * content layout.
 */
package com.welrovan.sidebar.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.charging.views.FacebookAdRecommendView;
import com.welrovan.sidebar.ColorIds;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.LayoutIds;

final class AdRecommendClickListener implements View.OnClickListener {
    final AdBannerHolder holder;

    AdRecommendClickListener(AdBannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Inflating against holder.parent without attaching gives the view layout params generated
        // by that parent. The cast below needs them to be FrameLayout params, so parent must be
        // non-null here.
        FacebookAdRecommendView adView = (FacebookAdRecommendView)LayoutInflater.from(this.holder.container.getContext()).inflate(LayoutIds.adRecommendView, this.holder.parent, false);
        adView.bindAd(AdBannerHolder.getAdSource(holder), this.holder.container.getContext());
        LinearLayout contentLayout = (LinearLayout)adView.findViewById(IdRes.adContentLayout);
        adView.setMode(1);
        // Show the ad centered over the whole parent
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)adView.getLayoutParams();
        // Centered, and MATCH_PARENT for both sides.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        adView.setBackgroundColor(this.holder.parent.getResources().getColor(ColorIds.adOverlayBackground));
        this.holder.parent.addView(adView, layoutParams);
        // The ad is registered only after the overlay has been added to the parent.
        AdBannerHolder.getAdSource(holder).registerView(adView);
        adView.setOnTouchListener(new AdOverlayTouchListener(this, contentLayout));
    }
}
