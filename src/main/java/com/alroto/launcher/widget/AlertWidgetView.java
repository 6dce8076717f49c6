/*
 * Wraps one app widget in a linear layout: the constructor asks the launcher's gesture widget host
 * to build a host view for the given widget id and provider info, then adds it as the only child
 * over a fixed background colour.
 */
package com.alroto.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.widget.LinearLayout;

import com.alroto.launcher.Launcher;
import com.note8edge.note8launcher.galaxynote.R;

public final class AlertWidgetView extends LinearLayout {
    private int mState = -1;
    private int mExpandDuration;
    private Launcher mLauncher;
    private AppWidgetHost mAppWidgetHost;

    public AlertWidgetView(Context context, int appWidgetId, AppWidgetProviderInfo appWidgetInfo) {
        super(context);
        // The context must be a Launcher activity, or this cast throws ClassCastException.
        this.mLauncher = (Launcher) context;
        mAppWidgetHost = mLauncher.getGestureWidgetHost();
        // Expansion duration is taken from the folder animation duration resource.
        mExpandDuration = getResources().getInteger(R.integer.config_folderAnimDuration);
        AppWidgetHostView hostView = mAppWidgetHost.createView(mLauncher, appWidgetId, appWidgetInfo);
        addView(hostView);
        setBackgroundColor(0xffaaaaaa);
    }


}
