package com.alroto.launcher;

/**
 * Delayed task that enters overview mode with add/edit.
 */
final class Launcher$22$1 implements Runnable {
    final Launcher$22 this$1;

    Launcher$22$1(Launcher$22 launcher$22) {
        this.this$1 = launcher$22;
    }

    public final void run() {
        this.this$1.launcher.overviewModeWithAddEdit();
    }
}
