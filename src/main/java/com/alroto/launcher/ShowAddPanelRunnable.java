package com.alroto.launcher;

/**
 * Delayed task that enters overview mode with add/edit.
 */
final class ShowAddPanelRunnable implements Runnable {
    final AddButtonClickListener listener;

    ShowAddPanelRunnable(AddButtonClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.launcher.overviewModeWithAddEdit();
    }
}
