/*
 * Runnable that tells the owning fragment's adapter its data changed, so a list refresh can be
 * posted to run later.
 */
package com.s8.advertising;

final class AdapterRefreshTask implements Runnable {

    final AppPicksFragment owner;

    AdapterRefreshTask(AppPicksFragment appPicksFragment) {
        owner = appPicksFragment;
    }

    @Override
    public final void run() {
        owner.adapter.notifyDataSetChanged();
    }

}
