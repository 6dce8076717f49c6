package com.alroto.launcher;

/**
 * Delayed task that shows the wallpaper picker.
 */
final class ShowWallpaperRunnable implements Runnable {
    final WallpaperButtonClickListener this$1;

    ShowWallpaperRunnable(WallpaperButtonClickListener launcher$19) {
        this.this$1 = launcher$19;
    }

    public final void run() {
        this.this$1.launcher.showWallpaper();
    }
}
