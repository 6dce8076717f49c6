package com.alroto.launcher;

/**
 * Delayed task that opens the widget action.
 */
final class OpenWidgetActionRunnable implements Runnable {
    final WidgetButtonClickListener listener;

    OpenWidgetActionRunnable(WidgetButtonClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.launcher.openWidgetAction();
    }
}
