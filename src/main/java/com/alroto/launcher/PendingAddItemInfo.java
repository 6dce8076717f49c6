package com.alroto.launcher;

import android.content.ComponentName;

/**
 * A widget or shortcut being added from the edit panel, before it has a place.
 */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;
}
