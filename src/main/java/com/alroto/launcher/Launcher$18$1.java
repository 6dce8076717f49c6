package com.alroto.launcher;

/**
 * Delayed task that opens the widget action.
 */
final class Launcher$18$1 implements Runnable {
    final Launcher$18 this$1;

    Launcher$18$1(Launcher$18 launcher$18) {
        this.this$1 = launcher$18;
    }

    public final void run() {
        this.this$1.launcher.openWidgetAction();
    }
}
