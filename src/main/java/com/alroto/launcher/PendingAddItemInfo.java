package com.alroto.launcher;

/**
 * A widget or shortcut being added from the edit panel, before it has a place.
 */
public class PendingAddItemInfo extends ItemInfo {
}
