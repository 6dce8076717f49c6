/*
 * Toggles the checked state of the app behind a tapped list row and redraws the list.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final CleanerActivity activity;

    AppItemClickListener(CleanerActivity activity) {
        this.activity = activity;
    }

    /**
     * Position counts the header row, so a tap at position 3 flips the item at index 2 of
     * mAppsListItem.
     */
    public final void onItemClick(final AdapterView parent, final View view, int position, final long id) {
        // position 0 is the list header
        if (position != 0)
        {
            ((com.battery.model.AppItem)this.activity.mAppsListItem.get(position - 1)).setChecked(!((com.battery.model.AppItem)this.activity.mAppsListItem.get(position - 1)).isChecked());
            // The redraw makes the row's checkbox show the new state.
            this.activity.mInstallAdapter.notifyDataSetChanged();
        }
    }
}
