/*
 * Keeps each search widget's style tag in the search_widget_pref preferences, keyed by the widget
 * id as a string; StyleOptionClickListener writes it, SearchWidgetView reads it, and clearStyle
 * removes the entry.
 */
package com.s8.widget.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.note8edge.note8launcher.galaxynote.R;

public final class SearchStyleStore {

    public static int enhancedStyleId =  R.id.enhanced_search_style, googleStyleId  =  R.id.google_search_style;

    private SharedPreferences prefs;

    private static String prefsName = "search_widget_pref";

    public static void clearStyle(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so a reader right after sees the change.
        prefs.edit().remove(String.valueOf(appWidgetId)).commit();
    }

    public SearchStyleStore(Context context) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
    }

    public final String getStyle(int appWidgetId){
        // A widget with no saved entry falls back to google_style.
        return prefs.getString(String.valueOf(appWidgetId), "google_style");
    }

    public final void setStyle(int appWidgetId, String styleTag){
        prefs.edit().putString(String.valueOf(appWidgetId), styleTag).commit();
    }

}
