package com.alroto.launcher.allapps;

/**
 * One A-Z section of the drawer: its letter, its first row item and how many apps it holds.
 */
public class AlphabeticalAppsList$SectionInfo {
    public String sectionName;
    public AlphabeticalAppsList.AdapterItem firstAppItem;
    public int numApps;
}
