package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * A launchable app in the sidebar's app chooser; icon and label are loaded in the background.
 */
final class AppInfo2 {
    final ResolveInfo info;
    Drawable icon;
    String label;

    AppInfo2(ResolveInfo info, String label) {
        this.info = info;
        this.label = label;
    }
}
