package com.alroto.launcher;

/**
 * Delayed task that shows the wallpaper picker.
 */
final class Launcher$19$1 implements Runnable {
    final Launcher$19 this$1;

    Launcher$19$1(Launcher$19 launcher$19) {
        this.this$1 = launcher$19;
    }

    public final void run() {
        this.this$1.launcher.showWallpaper();
    }
}
