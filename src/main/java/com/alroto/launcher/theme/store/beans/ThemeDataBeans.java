package com.alroto.launcher.theme.store.beans;

/**
 * One theme of the store: built-in, installed package or downloaded from the theme config.
 */
public class ThemeDataBeans {
    public String mThemePackageName;
    public String mThemeName;
    public String mImgFilePath;
    public String mImgUrl;
    public String mImgZipUrl;
    public int mPosition;
    public int mNewHotType;
    public boolean mIsApply;
    public boolean mIsNewStyleTheme;
    public long mThemeFileLastModified;
}
