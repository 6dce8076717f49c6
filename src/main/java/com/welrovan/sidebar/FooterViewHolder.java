/*
 * Holds the footer row's view, so AppListAdapter can set its height to the navigation bar height
 * when binding the last position.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FooterViewHolder extends RecyclerView.ViewHolder {

    final AppListAdapter adapter;
    View footerView;

    public FooterViewHolder(AppListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        footerView = view.findViewById(com.welrovan.sidebar.IdRes.footerView);
    }

}
