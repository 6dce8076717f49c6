/*
 * Handles a click on the search widget's search button: it gives haptic feedback, asks the
 * Launcher, when the context is one, to set recent apps on the search page, opens SearchActivity
 * and logs an analytics event.
 */
package com.s8.widget.search;

import android.content.Context;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.example.search.SearchActivity;
import com.alroto.launcher.Launcher;
import com.s8.request.AnalyticsTracker;

final class SearchButtonClickListener implements View.OnClickListener {

    final SearchWidgetView widgetView;
    final Context context;

    SearchButtonClickListener(SearchWidgetView widgetView, Context context) {
        this.widgetView = widgetView;
        this.context = context;
    }

    @Override
    public final void onClick(View value) {
        value.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if(context instanceof Launcher){
            ((Launcher)context).setRecentAppsToSearchPage();
        }
        Intent intent = new Intent(context, SearchActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike SearchWidgetView.launchIntent, so this
        // relies on a context that can start an activity without it, as an Activity can.
        context.startActivity(intent);
        AnalyticsTracker.trackEvent(context,
                          "desktop_click_search");
    }
}
