/*
 * Hosts the home screen's system widgets under the caller's host id and creates every widget's
 * view as a LauncherAppWidgetHostView.
 */
package com.alroto.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The host of the system widgets placed on the home screen.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    public LauncherAppWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // The widget id and provider info are not used; each widget gets the same kind of view.
        return new LauncherAppWidgetHostView(context);
    }
}
