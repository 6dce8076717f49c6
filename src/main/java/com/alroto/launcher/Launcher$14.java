package com.alroto.launcher;

import android.view.View;

/**
 * Click listener that deliberately does nothing on click.
 */
final class Launcher$14 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$14(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View v) {
    }
}
