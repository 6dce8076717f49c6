package com.alroto.launcher;

import android.view.View;

final class StartSettingsClickListener implements View.OnClickListener {
    final Launcher launcher;
    /** One action for every tap, so a tap within the delay replaces the one still waiting. */
    private final Runnable delayedAction = new StartSettingsRunnable(this);

    StartSettingsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Runs the action after Launcher.SCALE_ANIMATION_DELAYED on the decor view's handler.
     */
    public final void onClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedAction);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(delayedAction, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
