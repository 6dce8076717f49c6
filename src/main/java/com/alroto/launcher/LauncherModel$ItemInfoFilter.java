package com.alroto.launcher;

import android.content.ComponentName;

/**
 * Picks items by the component they start; parent is the folder holding the item, or null.
 */
interface LauncherModel$ItemInfoFilter {
    boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName componentName);
}
