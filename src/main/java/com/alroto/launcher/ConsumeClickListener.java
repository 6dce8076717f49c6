/*
 * Does nothing on click; setting it makes a view clickable, so taps stop there.
 */
package com.alroto.launcher;

import android.view.View;

final class ConsumeClickListener implements View.OnClickListener {
    final Launcher launcher;

    ConsumeClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(View v) {
    }
}
