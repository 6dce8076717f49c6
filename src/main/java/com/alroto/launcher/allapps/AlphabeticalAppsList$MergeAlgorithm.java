package com.alroto.launcher.allapps;

/**
 * Says whether a section runs on in the rows of the one before it, with no break between them.
 */
public interface AlphabeticalAppsList$MergeAlgorithm {
    boolean continueMerging(AlphabeticalAppsList$SectionInfo section, AlphabeticalAppsList$SectionInfo withSection,
            int sectionAppCount, int withSectionAppCount, int sectionRowCount);
}
