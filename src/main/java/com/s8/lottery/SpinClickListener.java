/*
 * Handles a press of the GO button. It ignores presses during a spin and refuses without a network
 * or with no spins left. Otherwise it spends one spin, draws a result and a wheel slot, and fills
 * the dialog before any animation runs. Theme and wallpaper results start a Picasso preview load
 * and clear spinPending, so the spin waits for it. It then builds a short squash of the wheel;
 * SpinEndAnimatorListener starts the spin when the squash ends, and ResultAnimatorListener shows
 * the dialog when the spin stops.
 */
package com.s8.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.charging.model.MobiOfferService;
import com.charging.views.FacebookAdRecommendView;
import com.facebook.ads.aq;
import com.facebook.ads.z;
import com.lib.facebookad.FacebookAdManager;
import com.alroto.launcher.Utilities;
import com.alroto.launcher.theme.store.beans.ThemeDataBeans;
import com.alroto.launcher.theme.store.beans.WallpaperDataBeans;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.advertising.LotteryAdManager;
import com.s8.request.AnalyticsTracker;
import com.squareup.picasso.Picasso;

final class SpinClickListener implements View.OnClickListener
{

 	/**
 	 * Package-visible so SpinEndAnimatorListener can reach the activity through it.
 	 */
 	final LotteryActivity activity;

	SpinClickListener(final LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
    AnalyticsTracker.logEvent(this.activity.getApplicationContext(), "jackpot_click_go");
    // A press during a spin does nothing beyond the click event logged above.
    if (!this.activity.spinning) {
        if (!Utilities.isNetworkConnected(this.activity)) {
            Toast.makeText(this.activity, R.string.no_network_text, Toast.LENGTH_SHORT).show();
        } else {
            if (this.activity.remainingSpins == 0) {
                String message = this.activity.getResources().getString(R.string.no_spin_today);
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            } else {
                // Clear the previous result's state; the cases below set the flags for this one.
                this.activity.showingThemes = false;
                this.activity.showingWallpapers = false;
                this.activity.spinPending = true;
                this.activity.remainingSpins--;
                // The spin is spent and stored before the result is known, so leaving mid-spin
                // does not refund it.
                this.activity.prefs.edit().putInt("spin_num", this.activity.remainingSpins).commit();
                // Math.random() is in [0, 1), so resultType is 1 to 5; for example 0.42 gives
                // (int)3.1 = 3, a wallpaper.
                this.activity.resultType = (int)(5.0 * Math.random() + 1.0);
                // Slot 0 to 3; for example 0.6 gives (int)2.4 = 2.
                this.activity.boxIndex = (int)(4.0 * Math.random());
                // Slot 2 gives 180 + 1080 = 1260 degrees.
                this.activity.targetRotation = (float)(this.activity.boxIndex * 90 + 360 * 3);
                Log.e("TAG", "start");
                // Removes an ad view left at index 0 by an earlier ad result, so spinContainer is
                // the first child again.
                if (this.activity.adContainer.getChildCount() > 0 && !this.activity.adContainer.getChildAt(0).equals(this.activity.spinContainer)) {
                    this.activity.adContainer.removeViewAt(0);
                }
                this.activity.spinContainer.setVisibility(View.VISIBLE);
                // 1: ad, 2: theme, 3: wallpaper, 4: extra spins, otherwise nothing
                switch (this.activity.resultType) {
                    default: {
                        this.activity.showLuckNextTime();
                        break;
                    }
                    case 3: {
                        // The prize layout is shown before the image exists. spinPending false
                        // keeps the spin turning until it is set again or all passes run out.
                        this.activity.spinLayout.setVisibility(View.GONE);
                        this.activity.resultLayout.setVisibility(View.VISIBLE);
                        this.activity.showingThemes = false;
                        this.activity.showingWallpapers = true;
                        this.activity.spinPending = false;
                        // With no wallpapers the prize layout stays as set and spinPending stays
                        // false, so ResultAnimatorListener swaps in the no-prize view when the
                        // spin ends.
                        if (this.activity.wallpaperList.isEmpty()) break;
                        // Index 0 to size-1; for example 5 wallpapers and 0.93 give (int)4.65 = 4.
                        this.activity.selectedWallpaperIndex = (int)((double)this.activity.wallpaperList.size() * Math.random());
                        WallpaperDataBeans wallpaper = (WallpaperDataBeans)this.activity.wallpaperList.get(this.activity.selectedWallpaperIndex);
                        if (!wallpaper.WallpaperThumbUri.isEmpty()) {
                            this.activity.themeNameText.setVisibility(View.GONE);
                            this.activity.sourceImage.setVisibility(View.INVISIBLE);
                            this.activity.blurredImage.setVisibility(View.VISIBLE);
                            String wallpaperText = this.activity.getResources().getString(R.string.get_wallpaper);
                            SpannableStringBuilder builder = new SpannableStringBuilder(wallpaperText);
                            // Highlights from index 25 up to two characters before the end, so the
                            // localized string needs at least 27 characters or setSpan throws.
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5151")), 25, wallpaperText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new AbsoluteSizeSpan(Utilities.pxFromDp(15.0f, this.activity.getResources().getDisplayMetrics())), 25, wallpaperText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            this.activity.actionLabel.setText(builder);
                            // Loads the wallpaper straight into blurredImage with a placeholder;
                            // WallpaperLoadCallback handles the outcome.
                            Picasso.with(this.activity).load(wallpaper.WallpaperUri).placeholder(R.drawable.ic_images).into(this.activity.blurredImage, new WallpaperLoadCallback(this.activity));
                            break;
                        }
                        // An empty thumbnail URI counts as no prize.
                        this.activity.showLuckNextTime();
                        break;
                    }
                    case 4: {
                        // Extra spins pay out at once, before the animation, and need no preview,
                        // so spinPending stays true.
                        ++this.activity.totalSpinsWon;
                        // 1 to 3 bonus spins; for example 0.7 gives (int)3.1 = 3.
                        int bonusSpins = (int)(3.0 * Math.random() + 1.0);
                        this.activity.extraSpinNum += bonusSpins;
                        this.activity.remainingSpins += bonusSpins;
                        this.activity.boxImage.setImageResource(this.activity.boxImages[this.activity.boxIndex]);
                        this.activity.titleText.setText(String.format(this.activity.getResources().getString(R.string.get_spin_num), bonusSpins));
                        this.activity.subtitleText.setText(String.format(this.activity.getResources().getString(R.string.spin_num_text), bonusSpins, this.activity.remainingSpins));
                        // Three separate asynchronous writes. The spin_num write overwrites the
                        // value committed just before the draw.
                        this.activity.prefs.edit().putInt("extra_spin_num", this.activity.extraSpinNum).apply();
                        this.activity.prefs.edit().putInt("get_spin", this.activity.totalSpinsWon).apply();
                        this.activity.prefs.edit().putInt("spin_num", this.activity.remainingSpins).apply();
                        this.activity.spinLayout.setVisibility(View.VISIBLE);
                        this.activity.resultLayout.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        this.activity.spinLayout.setVisibility(View.GONE);
                        this.activity.resultLayout.setVisibility(View.VISIBLE);
                        this.activity.showingThemes = true;
                        this.activity.showingWallpapers = false;
                        this.activity.spinPending = false;
                        // showingThemes stays true and spinPending false, so the spin still runs
                        // all its passes and the no-prize view is set again at the end.
                        if (this.activity.themeList.isEmpty()) {
                            this.activity.showLuckNextTime();
                            break;
                        }
                        this.activity.selectedThemeIndex = (int)((double)this.activity.themeList.size() * Math.random());
                        ThemeDataBeans theme = (ThemeDataBeans)this.activity.themeList.get(this.activity.selectedThemeIndex);
                        if (!theme.mImgUrl.isEmpty()) {
                            this.activity.themeNameText.setVisibility(View.VISIBLE);
                            this.activity.sourceImage.setVisibility(View.VISIBLE);
                            this.activity.themeNameText.setText(theme.mThemeName);
                            this.activity.actionLabel.setText(R.string.get_theme);
                            // Clears any old blurred image; BlurredImageCallback shows
                            // blurredImage again once the preview in sourceImage has loaded.
                            this.activity.blurredImage.setImageDrawable(null);
                            this.activity.blurredImage.setVisibility(View.INVISIBLE);
                            Picasso.with(this.activity).load(theme.mImgUrl).placeholder(R.drawable.theme_default_background).into(this.activity.sourceImage, new BlurredImageCallback(this.activity));
                            break;
                        }
                        // A theme without a preview URL counts as no prize.
                        this.activity.showLuckNextTime();
                        break;
                    }
                    case 1: {
                        // The ad result sets no prize flag and leaves spinPending true, so the
                        // spin runs one decelerating pass.
                        this.activity.resultLayout.setVisibility(View.GONE);
                        // Takes a cached ad from LotteryAdManager first, and from
                        // FacebookAdManager only when that has none.
                        aq fbAd = LotteryAdManager.getInstance(this.activity.getApplicationContext()).getCachedAd();
                        if (fbAd == null) {
                            fbAd = FacebookAdManager.getInstance(this.activity.getApplicationContext()).getCachedAd();
                        }
                        z nativeAd = null;
                        if (fbAd != null) {
                            nativeAd = fbAd.b();
                        }
                        boolean adShown;
                        if (nativeAd != null) {
                            FacebookAdRecommendView adView = (FacebookAdRecommendView)LayoutInflater.from(this.activity).inflate(R.layout.charging_facebook_ad_recommend, this.activity.adContainer, false);
                            adView.bindAd(nativeAd, this.activity);
                            adView.setStyle(1);
                            adView.setSpacing(0, Utilities.pxFromDp(5.0f, this.activity.getResources().getDisplayMetrics()));
                            adView.applyLayout();
                            adView.setAdListener(new AdRecommendListener(this.activity));
                            // Drops any view at index 0 that is not spinContainer before inserting
                            // the ad there.
                            if (this.activity.adContainer.getChildAt(0).getId() != R.id.turntable_result_container) {
                                this.activity.adContainer.removeViewAt(0);
                            }
                            this.activity.adContainer.addView(adView, 0);
                            // Hiding spinContainer leaves the ad as the dialog's visible content.
                            this.activity.spinContainer.setVisibility(View.GONE);
                            AnalyticsTracker.logEventParam(this.activity.getApplicationContext(), "jackpot_click_go_show_para", "ad");
                            MobiOfferService.recordOffer(this.activity.getApplicationContext(), "", "shuffer", "", "fb");
                            adShown = true;
                        } else {
                            adShown = false;
                        }
                        // Without a usable ad the result becomes the no-prize view.
                        if (!adShown) {
                            this.activity.showLuckNextTime();
                        }
                        break;
                    }
                }
                Log.e("TAG", "end");
                // X scales 1 to 0.5 to 1 while Y scales 1 to 1.5 to 1 over 200 ms. The end
                // listener then starts the spin itself.
                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.playTogether(ObjectAnimator.ofFloat(this.activity.spinWheel, View.SCALE_X, new float[]{1.0f, 0.5f, 1.0f}), ObjectAnimator.ofFloat(this.activity.spinWheel, View.SCALE_Y, new float[]{1.0f, 1.5f, 1.0f}));
                scaleSet.setDuration(200L);
                scaleSet.addListener(new SpinEndAnimatorListener(this));
                // SpinStartRunnable gets this listener and the squash set and runs at once, on the
                // calling thread.
                new SpinStartRunnable(this, scaleSet).run();
            }
        }
    }
}
}
