package com.alroto.launcher.allapps;

import com.alroto.launcher.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's items cut into A-Z sections, as the rows of the N-style list: a section break
 * before each section, unless the merge algorithm runs it on from the one before.
 */
public class AlphabeticalAppsList {
    public static final int SECTION_BREAK_VIEW_TYPE = 0;
    /** Not 1 or 4, the kinds FullMergeAlgorithm runs on without a break: each letter gets its own. */
    public static final int ICON_VIEW_TYPE = 2;

    /** One row item: a section break, or an item of a section. */
    public static class AdapterItem {
        public int viewType;
        public String sectionName;
        public ItemInfo info;
        /** The item's place among the items, or -1 for a break. */
        public int itemIndex = -1;
    }

    private final ArrayList<AdapterItem> mAdapterItems = new ArrayList<AdapterItem>();
    private final ArrayList<AlphabeticalAppsList$SectionInfo> mSections = new ArrayList<AlphabeticalAppsList$SectionInfo>();

    /**
     * Builds the sections of items already in order; sectionNames gives each item's letter. With
     * no merge algorithm every section gets a break.
     */
    public AlphabeticalAppsList(List<? extends ItemInfo> items, List<String> sectionNames, int numColumns,
            AlphabeticalAppsList$MergeAlgorithm merge) {
        AlphabeticalAppsList$SectionInfo last = null;
        int lastRows = 0;
        for (int i = 0; i < items.size(); i++) {
            String name = sectionNames.get(i);
            if (last == null || !last.sectionName.equals(name)) {
                AlphabeticalAppsList$SectionInfo section = new AlphabeticalAppsList$SectionInfo();
                section.sectionName = name;
                AdapterItem first = new AdapterItem();
                first.viewType = ICON_VIEW_TYPE;
                section.firstAppItem = first;
                section.numApps = countSection(sectionNames, i);
                if (last == null || merge == null
                        || !merge.continueMerging(last, section, last.numApps, section.numApps, lastRows)) {
                    AdapterItem sectionBreak = new AdapterItem();
                    sectionBreak.viewType = SECTION_BREAK_VIEW_TYPE;
                    sectionBreak.sectionName = name;
                    mAdapterItems.add(sectionBreak);
                }
                lastRows = (section.numApps + numColumns - 1) / Math.max(1, numColumns);
                mSections.add(section);
                last = section;
            }
            AdapterItem item = last.firstAppItem.info == null ? last.firstAppItem : new AdapterItem();
            item.viewType = ICON_VIEW_TYPE;
            item.sectionName = name;
            item.info = items.get(i);
            item.itemIndex = i;
            mAdapterItems.add(item);
        }
    }

    private static int countSection(List<String> sectionNames, int start) {
        int count = 0;
        while (start + count < sectionNames.size() && sectionNames.get(start + count).equals(sectionNames.get(start))) {
            count++;
        }
        return count;
    }

    public List<AdapterItem> getAdapterItems() {
        return mAdapterItems;
    }

    public List<AlphabeticalAppsList$SectionInfo> getSections() {
        return mSections;
    }

    /** The row item showing the given item. */
    public int getAdapterPosition(int itemIndex) {
        for (int i = 0; i < mAdapterItems.size(); i++) {
            if (mAdapterItems.get(i).itemIndex == itemIndex) {
                return i;
            }
        }
        return -1;
    }
}
