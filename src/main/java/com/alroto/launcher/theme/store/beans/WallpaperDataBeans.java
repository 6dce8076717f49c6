package com.alroto.launcher.theme.store.beans;

import java.io.Serializable;

/**
 * One wallpaper of the store: its name, image and thumbnail addresses, and the saved thumbnail.
 */
public class WallpaperDataBeans implements Serializable {
    public String WallpaperName;
    public String WallpaperUri;
    public String WallpaperThumbUri;
    public String WallpaperThumbPath;
}
