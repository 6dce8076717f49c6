package com.alroto.launcher;

import android.view.View;
import android.widget.TextView;

final class HomePageClickListener implements View.OnClickListener {
    final TextView homeTargetText;
    final Launcher launcher;

    HomePageClickListener(Launcher launcher, TextView textView) {
        this.launcher = launcher;
        this.homeTargetText = textView;
    }

    /**
     * Acts only on the first selection; clicking an already selected view does nothing.
     */
    public final void onClick(View v) {
            if (!v.isSelected()) {
                v.setSelected(true);
                this.homeTargetText.setVisibility(View.VISIBLE);
                this.launcher.mWorkspace.setDefaultPage();
        }
    }
}
