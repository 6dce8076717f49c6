/*
 * The item model for one launchable activity: the ResolveInfo constructor builds its component and
 * launch intent and lets the icon cache fill in the title and icon, and makeShortcut turns it into
 * a home-screen shortcut.
 */
package com.alroto.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/**
 * An installed app that can be launched from the home screen.
 */
public class AppInfo extends ItemInfo {
    public Intent intent;
    public Bitmap iconBitmap;
    /** The gesture this app is picked for, in the gesture settings. */
    public int guestureTag;

    public AppInfo() {
        // Typed as an application; the ResolveInfo constructor calls this first.
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public AppInfo(ResolveInfo info, IconCache iconCache) {
        this();
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        intent = makeLaunchIntent(componentName);
        iconCache.getTitleAndIcon(this, info);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    static Intent makeLaunchIntent(ComponentName componentName) {
        // A launcher-style intent that starts in a new task and resets that task to its root if it
        // is already running.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
