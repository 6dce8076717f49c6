package com.alroto.launcher;

/**
 * Delayed task that opens the widget action.
 */
final class OpenWidgetActionRunnable implements Runnable {
    final WidgetButtonClickListener this$1;

    OpenWidgetActionRunnable(WidgetButtonClickListener launcher$18) {
        this.this$1 = launcher$18;
    }

    public final void run() {
        this.this$1.launcher.openWidgetAction();
    }
}
