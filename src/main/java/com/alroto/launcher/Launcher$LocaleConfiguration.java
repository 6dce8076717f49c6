package com.alroto.launcher;

/**
 * The locale and mobile network codes the launcher last loaded its labels and icons under.
 */
final class Launcher$LocaleConfiguration {
    public String locale;
    public int mcc = -1;
    public int mnc = -1;
}
