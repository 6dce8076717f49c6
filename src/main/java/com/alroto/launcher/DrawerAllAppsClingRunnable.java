/*
 * Calls showAllAppsCling on the given drawer view when run, for example after being posted.
 */
package com.alroto.launcher;

final class DrawerAllAppsClingRunnable implements Runnable {
    final AppsCustomizePagedView paged;

    DrawerAllAppsClingRunnable(AppsCustomizePagedView paged) {
        this.paged = paged;
    }

    @Override
	public final void run() {
        this.paged.showAllAppsCling();
    }
}
