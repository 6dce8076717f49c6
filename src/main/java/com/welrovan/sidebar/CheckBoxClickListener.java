/*
 * Flips the checked flag of one AppItem when the checkbox in its row is clicked.
 */
package com.welrovan.sidebar;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {

   final InstalledAppsAdapter adapter;

   final com.battery.model.AppItem item;

   CheckBoxClickListener(InstalledAppsAdapter adapter, final com.battery.model.AppItem object) {
      this.adapter = adapter;
      this.item = object;
   }

   @Override
   public final void onClick(final View view) {
      // No adapter refresh follows, unlike a row tap, so the list is not redrawn here.
      this.item.setChecked(!this.item.isChecked());
   }
}
