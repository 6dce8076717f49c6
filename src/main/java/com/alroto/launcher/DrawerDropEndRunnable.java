/*
 * After a drop ends, this closes the launcher's open folder and then leaves spring-loaded drag
 * mode through the delayed exit.
 */
package com.alroto.launcher;

final class DrawerDropEndRunnable implements Runnable {
    final AppsCustomizePagedView paged;

    DrawerDropEndRunnable(AppsCustomizePagedView paged) {
        this.paged = paged;
    }

    @Override
    public final void run() {
        this.paged.mLauncher.closeFolder();
        this.paged.mLauncher.exitSpringLoadedDragModeDelayed(true, true);
    }
}
