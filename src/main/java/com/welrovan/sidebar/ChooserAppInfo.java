package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * A launchable app in the sidebar's app chooser; icon and label are loaded in the background.
 */
final class ChooserAppInfo {
    final ResolveInfo info;
    Drawable icon;
    String label;

    ChooserAppInfo(ResolveInfo info, String label) {
        this.info = info;
        this.label = label;
    }
}
