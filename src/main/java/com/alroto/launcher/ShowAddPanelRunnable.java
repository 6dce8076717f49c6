package com.alroto.launcher;

/**
 * Delayed task that enters overview mode with add/edit.
 */
final class ShowAddPanelRunnable implements Runnable {
    final AddButtonClickListener this$1;

    ShowAddPanelRunnable(AddButtonClickListener launcher$22) {
        this.this$1 = launcher$22;
    }

    public final void run() {
        this.this$1.launcher.overviewModeWithAddEdit();
    }
}
