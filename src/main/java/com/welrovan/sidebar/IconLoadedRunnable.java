package com.welrovan.sidebar;

/**
 * Shows an icon the background loader has just read.
 */
final class IconLoadedRunnable implements Runnable {
    final IconLoadHandler handler;

    IconLoadedRunnable(IconLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.adapter.notifyDataSetChanged();
    }
}
