/*
 * Model of a launcher folder: its shortcuts, its display and mode flags, and the listeners told
 * about changes. Every add or remove calls the listener's own callback first and then
 * onItemsChanged on all listeners. The static helpers keep per-folder flags in settings strings,
 * where each folder id is stored as ":id;" appended to the rest. The id 12 becomes ":12;", and a
 * key such as ":3;:12;" marks folders 3 and 12.
 */
package com.alroto.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.ComponentKey;

import java.util.ArrayList;

public final class FolderInfo extends ItemInfo {
    Bitmap bitmapIcon;
    /**
     * Shortcuts in the folder; add and remove change this list before listeners are told.
     */
    ArrayList contents = new ArrayList();
    boolean customIcon;
    int index = 0;
    int cellLayoutIndex = -1;
    boolean isInEditMode = false;
    /**
     * FolderListener objects; unbind empties this list.
     */
    ArrayList listeners = new ArrayList();
    boolean isMakefolder = true;
    boolean isMostusefolder = false;
    boolean isGameboostfolder = false;
    boolean isToolboxfolder = false;
    boolean opened;

    FolderInfo() {
        // Item type 2 tags this item as a folder.
        itemType = 2;
    }

    public final void add(ShortcutInfo item) {
        this.contents.add(item);
        for (int i = 0; i < this.listeners.size(); i++) {
            ((FolderListener) this.listeners.get(i)).onAdd(item);
        }
        itemsChanged();
    }

    final void addListener(FolderListener listener) {
        this.listeners.add(listener);
    }

    @Override
    final void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // Only the title is added to what ItemInfo writes.
        values.put("title", this.title.toString());
    }

    public final void remove(ShortcutInfo item) {
        remove(item, false);
    }

    public final void remove(ShortcutInfo item, boolean deleteFromDb) {
        this.contents.remove(item);
        // Every removal sets the static Folder.isFirst, even when the item was not in the list.
        Folder.isFirst = true;
        for (int i = 0; i < this.listeners.size(); i++) {
            ((FolderListener) this.listeners.get(i)).onRemove(item, deleteFromDb);
        }
        itemsChanged();
    }

    @Override
    public final ComponentKey toComponentKey() {
        // The returned key's equals is false for any object, itself included, so no two folder
        // keys ever compare equal.
        return new ComponentKey(new ComponentName("com.alroto.launcher", "foldericon"), this.user) {
            public final boolean equals(Object object) {
                return false;
            }
        };
    }

    @Override
    public final String toString() {
        return "FolderInfo(id=" + this.id + " type=" + this.itemType + " container=" + this.container + " screen=" + this.screenId + " cellX=" + this.cellX + " cellY=" + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY + " dropPos=" + this.dropPos + ")";
    }

    @Override
    final void unbind() {
        super.unbind();
        this.listeners.clear();
    }

    private void itemsChanged() {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((FolderListener) this.listeners.get(i)).onItemsChanged();
        }
    }

    public static boolean getIsToolboxFolderId(Context context, long id) {
        // The ":" and ";" around the id keep id 1 from matching the ":12;" entry.
        return SettingData.getFolderToolboxKey(context).contains(":" + id + ";");
    }

    public static boolean getIsGameBoostFolderId(Context context, long id) {
        return SettingData.getFolderGameBoostKey(context).contains(":" + id + ";");
    }

    public static boolean getIsMostUseFolderId(Context context, long id) {
        return SettingData.getFolderMostUseKey(context).contains(":" + id + ";");
    }

    public static void addToolboxFolderKey(Context context, long id) {
        String folderToolboxKey = SettingData.getFolderToolboxKey(context);
        // An id already present is not appended a second time.
        if (!folderToolboxKey.contains(":" + id + ";")) {
            SettingData.setFolderToolboxKey(context, folderToolboxKey + ":" + id + ";");
        }
    }

    public static void removeMakeCoverKey(Context context, long id) {
        String folderMakeCoverKey = SettingData.getFolderMakeCoverKey(context);
        // replace strips every ":id;" entry, so duplicates are removed too.
        if (folderMakeCoverKey.contains(":" + id + ";")) {
            SettingData.setFolderMakeCoverKey(context, folderMakeCoverKey.replace(":" + id + ";", ""));
        }
    }

    interface FolderListener {
        void onAdd(ShortcutInfo shortcutInfo);

        void onItemsChanged();

        void onRemove(ShortcutInfo shortcutInfo, boolean deleteFromDb);

        void onTitleChanged(CharSequence charSequence);
    }
}
