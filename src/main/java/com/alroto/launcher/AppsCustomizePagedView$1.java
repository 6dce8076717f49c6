package com.alroto.launcher;

/**
 * Runnable that shows the all-apps cling on paged when run.
 */
final class AppsCustomizePagedView$1 implements Runnable {
    final AppsCustomizePagedView paged;

    AppsCustomizePagedView$1(AppsCustomizePagedView paged) {
        this.paged = paged;
    }

    @Override
	public final void run() {
        this.paged.showAllAppsCling();
    }
}
