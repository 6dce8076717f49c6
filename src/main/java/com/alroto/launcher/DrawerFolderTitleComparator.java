/*
 * Orders map entries whose values are FolderInfo by folder title, using the default-locale
 * Collator after trimming spaces, so that " Games" sorts as "Games".
 */
package com.alroto.launcher;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

final class DrawerFolderTitleComparator implements Comparator {
    final AppsCustomizePagedView paged;

    DrawerFolderTitleComparator(AppsCustomizePagedView paged) {
        this.paged = paged;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Any element that is not a Map.Entry with a FolderInfo value raises a ClassCastException
        // here.
        Map.Entry entry = (Map.Entry) first;
        Map.Entry entry2 = (Map.Entry) second;
        first = ((FolderInfo) entry.getValue()).title;
        second = ((FolderInfo) entry2.getValue()).title;
        return Collator.getInstance().compare(first.toString().trim(), second.toString().trim());
    }
}
