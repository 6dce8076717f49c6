/*
 * Handles a click on a suggested offer. It logs an analytics event, then builds a tracking link
 * from the offer's market URL and follows it, with the builder and the follow-up chosen by the
 * offer's infoType. Finally it records the offer's package with the offer tracker.
 */
package com.alroto.launcher;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.charging.stats.OfferTracker;
import com.charging.util.OfferRedirector;
import com.s8.request.AnalyticsTracker;

final class SuggestOfferClickListener implements View.OnClickListener {
    final AppsCustomizePagedView paged;
    final SuggestAppInfo info;

    SuggestOfferClickListener(AppsCustomizePagedView paged, SuggestAppInfo info) {
        this.paged = paged;
        this.info = info;
    }

    @Override
	public final void onClick(View view) {
        AnalyticsTracker.logParamEvent(paged.mLauncher, "ad_recent_click_para", "our");
        // Types 104 and 107 differ only in the URL builder and its tag, and both hand the link to
        // OfferRedirector with the campaign, source, client info, package and the "recent"
        // placement.
        if (this.info.infoType == 104) {
            String url = MobiOfferService.buildTrackUrl(this.paged.mLauncher, this.info.mMarketUrl, "ypidxs8r");
            OfferRedirector.redirect(this.paged.mLauncher, url, this.info.campId, this.info.mOfferSource, MobiOfferService.getClientInfo(this.paged.mLauncher), this.info.mPkgName, "recent");
        } else if (this.info.infoType == 107) {
            String url = MobiOfferService.buildApiTrackUrl(this.paged.mLauncher, this.info.mMarketUrl, "pidxs8r");
            OfferRedirector.redirect(this.paged.mLauncher, url, this.info.campId, this.info.mOfferSource, MobiOfferService.getClientInfo(this.paged.mLauncher), this.info.mPkgName, "recent");
        } else {
            // Any other type opens the link directly and then reports the action itself, because
            // no redirector is involved in this path.
            String url = MobiOfferService.buildDirectTrackUrl(this.paged.mLauncher, this.info.mMarketUrl, "mpidxs8r");
            MobiOfferService.openUrl(this.paged.mLauncher, url);
            MobiOfferService.reportOfferAction(this.paged.mLauncher, this.info.campId, "recent", this.info.mPkgName, this.info.mOfferSource, "manual_direct_url");
        }
        // This runs on every branch, after the link has been handled.
        OfferTracker.getInstance(this.paged.mLauncher).record(this.info.mPkgName, 12);
    }
}
