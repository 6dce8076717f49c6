/*
 * Enters spring-loaded drag mode only if a drag is still in progress when this runs, after
 * resetting the drawer's drawable state first.
 */
package com.alroto.launcher;

final class DrawerSpringLoadedRunnable implements Runnable {
    final AppsCustomizePagedView paged;

    DrawerSpringLoadedRunnable(AppsCustomizePagedView paged) {
        this.paged = paged;
    }

    @Override
	public final void run() {
        if (this.paged.mLauncher.getDragController().isDragging()) {
            this.paged.resetDrawableState();
            this.paged.mLauncher.enterSpringLoadedDragMode();
        }
    }
}
