/*
 * Decides whether all-apps sections keep merging from the first app item of the current section
 * alone: merging continues only when that item's viewType is 1 or 4. The other section, the counts
 * and the row count are not read.
 */
package com.alroto.launcher;

import com.alroto.launcher.allapps.AlphabeticalAppsList$MergeAlgorithm;
import com.alroto.launcher.allapps.AlphabeticalAppsList$SectionInfo;

final class FullMergeAlgorithm implements AlphabeticalAppsList$MergeAlgorithm {
    FullMergeAlgorithm() {
    }

    public final boolean continueMerging(AlphabeticalAppsList$SectionInfo section, AlphabeticalAppsList$SectionInfo withSection, int sectionAppCount, int withSectionAppCount, int sectionRowCount) {
        if (section.firstAppItem.viewType == 1 || section.firstAppItem.viewType == 4) {
            return true;
        }
        return false;
    }
}
