package android.app.wallpaper;

/**
 * Test class path only: Robolectric's WallpaperManager shadow names this API 36 type in method
 * signatures, and the SDK 35 framework jar lacks it, so WallpaperManager could not load at all.
 * Nothing creates or uses one on SDK 35.
 */
public final class WallpaperDescription {
}
