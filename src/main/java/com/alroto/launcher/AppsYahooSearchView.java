package com.alroto.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A search page over the home screen, which SearchFadeOutListener fades out. This launcher
 * searches in com.example.search.SearchActivity instead, so nothing makes one.
 */
public class AppsYahooSearchView extends FrameLayout {
    public AppsYahooSearchView(Context context) {
        super(context);
    }

    /** Drops what the page shows, for the next search to start empty. */
    public void setEmptyView() {
        removeAllViews();
    }
}
