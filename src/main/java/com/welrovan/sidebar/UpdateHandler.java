/*
 * On every message, reloads the activity's display from the apps list through setData;
 * message.what is never checked, so all messages do the same thing.
 */
package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Message;

public final class UpdateHandler extends Handler {
    final CleanerActivity activity;

    public UpdateHandler(CleanerActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(final Message message)
    {
        this.activity.setData(this.activity.apps, true);
        super.handleMessage(message);
    }
}
