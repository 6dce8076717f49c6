/*
 * Holds the icon, label and checkbox views of one app row. AppListAdapter writes position on every
 * bind, and AppCheckListener reads it to key checkedItems.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder extends RecyclerView.ViewHolder {

    final AppListAdapter adapter;

    ImageView iconView;
    TextView labelView;
    CheckBox checkBox;
    /**
     * Adapter position of the holder's current binding.
     */
    int position;

    public AppViewHolder(AppListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        iconView = (ImageView) view.findViewById(com.welrovan.sidebar.IdRes.appIcon);
        labelView = (TextView) view
                .findViewById(com.welrovan.sidebar.IdRes.appLabel);
        checkBox = (CheckBox) view.findViewById(com.welrovan.sidebar.IdRes.appCheckBox);
    }

}
