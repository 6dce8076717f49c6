/*
 * On a style option click, saves the chosen tag for the activity's widget id, broadcasts
 * action_create_search_widget_view with that id and the drop flag, then finishes the activity.
 */
package com.s8.widget.search;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.note8edge.note8launcher.galaxynote.R;

final class StyleOptionClickListener implements View.OnClickListener{
    final SelectSearchStyleActivity activity;
    StyleOptionClickListener(SelectSearchStyleActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // A view with neither id stores the empty string, which SearchWidgetView matches to no
        // style case.
        String style = "";
        if(v.getId() == R.id.enhanced_search_style){
            style = "enhanced_style";
        }else if(v.getId() == R.id.google_search_style){
            style = "google_style";
        }
        new SearchStyleStore(activity).setStyle(activity.appWidgetId, style);

        Intent drop = new Intent("action_create_search_widget_view");
        drop.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId);
        drop.putExtra(SearchWidgetView.dropWidgetExtra, activity.isDropWidget);
        activity.sendBroadcast(drop);

        activity.finish();
    }
}
