/*
 * ArrayAdapter that shows the activity's shared allApps list instead of keeping a list of its own.
 * Count, item lookup, insert and remove all go to that list, and getView fills each item view with
 * the app's title and icon.
 */
package com.s8.draggablegridviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroto.launcher.AppInfo;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.List;

final class GridAppAdapter extends ArrayAdapter {
    final DraggableGridViewPagerTestActivity activity;
    private int itemLayoutRes;

    public GridAppAdapter(DraggableGridViewPagerTestActivity testActivity, Context context) {
        // The superclass gets no list; the overridden methods below send every access to allApps
        // instead.
        super(context, R.layout.draggable_grid_item, (List) null);
        this.itemLayoutRes = R.layout.draggable_grid_item;
        this.activity = testActivity;
    }

    /**
     * Has no bounds check, so an index outside allApps throws.
     */
    public final AppInfo getAppInfo(int i) {
        return (AppInfo) activity.allApps.get(i);
    }

    /**
     * Changes the list directly without notifying. The caller, such as GridItemMoveListener, calls
     * notifyDataSetChanged once after both the remove and the insert.
     */
    public final void removeAppInfo(AppInfo appInfo) {
        activity.allApps.remove(appInfo);
    }

    public final void insertAppInfo(AppInfo appInfo, int i) {
        activity.allApps.add(i, appInfo);
    }

    @Override
    public final int getCount() {
        // A null list shows an empty grid instead of failing.
        return activity.allApps != null ? activity.allApps.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return getAppInfo(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(itemLayoutRes, viewGroup, false);
        }
        if (activity.allApps != null) {
            AppInfo appInfo = (AppInfo) activity.allApps.get(i);
            ImageView image = (ImageView) view.findViewById(R.id.drag_image);
            TextView text = (TextView) view.findViewById(R.id.drag_text);
            text.setText(appInfo.title);
            // A missing or recycled bitmap cannot be drawn, so the activity's defaultIcon is shown
            // instead.
            if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
                image.setImageBitmap(appInfo.iconBitmap);
            } else {
                image.setImageDrawable(activity.defaultIcon);
            }
            // The tag lets anything holding the view get its AppInfo back.
            view.setTag(appInfo);
        }
        return view;
    }

    @Override
    public final void insert(Object object, int i) {
        insertAppInfo((AppInfo)object, i);
    }

    @Override
    public final void remove(Object object) {
        removeAppInfo((AppInfo)object);
    }
}
