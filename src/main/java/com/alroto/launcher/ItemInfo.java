package com.alroto.launcher;

import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alroto.launcher.compat.UserHandleCompat;
import com.alroto.launcher.util.ComponentKey;

import java.io.ByteArrayOutputStream;

/**
 * An item on the home screen, in the dock or in a folder, and where it sits.
 */
public class ItemInfo {
    public long id = -1;
    /** One of LauncherSettings.Favorites.ITEM_TYPE_*. */
    public int itemType;
    /** CONTAINER_DESKTOP, CONTAINER_HOTSEAT, a folder's id, or -1 for none. */
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public CharSequence title;
    /** The app the item starts, where it starts one. */
    public ComponentName componentName;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();
    /** Where a drop landed, in drag layer coordinates. */
    public int[] dropPos;

    public Intent getIntent() {
        return null;
    }

    public ComponentKey toComponentKey() {
        Intent intent = getIntent();
        return intent == null || intent.getComponent() == null ? null : new ComponentKey(intent.getComponent(), user);
    }

    /** Writes the placement columns of the favorites table. */
    void onAddToDatabase(ContentValues values) {
        values.put(LauncherSettings.Favorites.ITEM_TYPE, itemType);
        values.put(LauncherSettings.Favorites.CONTAINER, container);
        values.put(LauncherSettings.Favorites.SCREEN, screenId);
        values.put(LauncherSettings.Favorites.CELLX, cellX);
        values.put(LauncherSettings.Favorites.CELLY, cellY);
        values.put(LauncherSettings.Favorites.SPANX, spanX);
        values.put(LauncherSettings.Favorites.SPANY, spanY);
    }

    /** Drops what ties this item to views; overridden by items that hold listeners. */
    void unbind() {
    }

    /** The bitmap as PNG bytes, or null. */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY + " title=" + title + ")";
    }
}
