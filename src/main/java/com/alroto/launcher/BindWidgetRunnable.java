/*
 * Allocates a widget id from the launcher's widget host and tries to bind it to the pending
 * widget's provider, passing the options bundle when one was given. The id goes into the owner's
 * mWidgetLoadingId, and a successful bind sets its mWidgetCleanupState to 1, the state
 * WidgetViewRunnable checks before it creates a view.
 */
package com.alroto.launcher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

import com.alroto.launcher.widget.PendingAddWidgetInfo;

final class BindWidgetRunnable implements Runnable {
    final EditModePagedView owner;
    final Bundle options;
    final PendingAddWidgetInfo info;

    BindWidgetRunnable(EditModePagedView editPage, Bundle bundle, PendingAddWidgetInfo info) {
        owner = editPage;
        options = bundle;
        this.info = info;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void run() {
        owner.mWidgetLoadingId = owner.mLauncher.getAppWidgetHost().allocateAppWidgetId();
        // Before Jelly Bean the id is still allocated, but no bind is tried, so the cleanup state
        // is left as it was.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        
        if (options == null) {
            if (AppWidgetManager.getInstance(owner.mLauncher).bindAppWidgetIdIfAllowed(
                    owner.mWidgetLoadingId, info.componentName)) {
                // widget bound
                owner.mWidgetCleanupState = 1;
            }
         } else {
            if (AppWidgetManager.getInstance(owner.mLauncher).bindAppWidgetIdIfAllowed(
                    owner.mWidgetLoadingId, info.componentName, options)) {
                // widget bound
                owner.mWidgetCleanupState = 1;
            }
         }
    }
}
