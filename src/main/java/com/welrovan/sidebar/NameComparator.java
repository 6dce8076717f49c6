/*
 * Sorts AppItems by name with the default-locale Collator, so accents and case are ordered by
 * language rules rather than by raw character codes.
 */
package com.welrovan.sidebar;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator {
    private final Collator collator;
    final CleanerActivity activity;

    NameComparator(CleanerActivity activity) {
        this.activity = activity;
        // The Collator is fetched once and reused for every comparison.
        this.collator = Collator.getInstance();
    }

    public final int compare(Object first, Object second) {
        com.battery.model.AppItem firstItem = (com.battery.model.AppItem) first;
        com.battery.model.AppItem secondItem = (com.battery.model.AppItem) second;
        return this.collator.compare(firstItem.getName(), secondItem.getName());
    }
}
