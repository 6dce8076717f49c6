package com.alroto.launcher;

import android.view.View;
import android.widget.AdapterView;

final class LowSdkAddItemClickListener implements AdapterView.OnItemClickListener {
    final Launcher launcher;

    LowSdkAddItemClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Item 0 picks an action and item 1 a widget; any other index is ignored.
     */
    public final void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        if (which == 0) {
            this.launcher.pickActionInLowSdk();
        } else if (which == 1) {
            this.launcher.pickWidgetInLowSdk();
        }
    }
}
