package com.alroto.launcher;

/**
 * Delayed task that shows the wallpaper picker.
 */
final class ShowWallpaperRunnable implements Runnable {
    final WallpaperButtonClickListener listener;

    ShowWallpaperRunnable(WallpaperButtonClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.launcher.showWallpaper();
    }
}
