/*
 * Backs the installed-apps list view with the activity's mAppsListItem. It reads that list fresh
 * on every call, so changes made elsewhere appear after notifyDataSetChanged. Each row shows the
 * name, summary, icon and a checkbox bound to the item's checked flag.
 */
package com.welrovan.sidebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class InstalledAppsAdapter extends BaseAdapter {
   final CleanerActivity activity;

   InstalledAppsAdapter(CleanerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final int getCount() {
      return this.activity.mAppsListItem.size();
   }

   @Override
   public final Object getItem(int position) {
      // Returns the position itself, not the AppItem; the row click listener reads mAppsListItem
      // directly instead.
      return Integer.valueOf(position);
   }

   @Override
   public final long getItemId(int position) {
      // Every row reports id 0, so ids cannot tell rows apart.
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // Recycled rows are reused as they are, and every field below is set again, so nothing from
      // the app previously shown in the row remains.
      if (convertView == null)
         convertView = LayoutInflater.from(this.activity.getBaseContext()).inflate(LayoutIds.app_list_item, null);

      final com.battery.model.AppItem item = (com.battery.model.AppItem) this.activity.mAppsListItem.get(position);

      TextView localTxtTitle = (TextView) convertView.findViewById(IdRes.app_name);
      localTxtTitle.setText(item.getName());

      TextView localTxtVersion = (TextView) convertView.findViewById(IdRes.app_summary);
      localTxtVersion.setText(item.getSummary());

      ImageView localImgIcon = (ImageView) convertView.findViewById(IdRes.app_icon);
      localImgIcon.setImageDrawable(item.getIcon());

      CheckBox localCheckBox = (CheckBox) convertView.findViewById(IdRes.app_check);
      localCheckBox.setChecked(item.isChecked());
      // A new listener on each bind ties the checkbox to this row's current item and replaces the
      // one from the row's earlier use.
      localCheckBox.setOnClickListener(new CheckBoxClickListener(this, item));

      return convertView;
   }

   @Override
   public final void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }

}
