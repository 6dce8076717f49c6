/*
 * Handles the sort popup menu: each choice sorts the activity's data by name, code size or install
 * date, then refreshes the list adapter.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

final class SortMenuItemListener implements PopupMenu.OnMenuItemClickListener {
  final CleanerActivity activity;

  SortMenuItemListener(CleanerActivity activity) {
    this.activity = activity;
  }

  public final boolean onMenuItemClick(final MenuItem menuItem) {
    // The name and date sorts take the apps list, while the size sort takes no argument. An id
    // that matches no choice still refreshes the list and returns true, which marks the click as
    // handled.
    if (menuItem.getItemId() == IdRes.sort_by_name)
      this.activity.sortByName(this.activity.apps);
    else if (menuItem.getItemId() == IdRes.sort_by_size)
      this.activity.sortByCodeSize();
    else if (menuItem.getItemId() == IdRes.sort_by_date)
      this.activity.sortByInstallDate(this.activity.apps);

    this.activity.mInstallAdapter.notifyDataSetChanged();
    return true;
  }
}
