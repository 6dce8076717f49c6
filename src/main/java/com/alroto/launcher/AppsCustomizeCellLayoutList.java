/*
 * Wraps a ListView whose ArrayAdapter turns each ItemInfo into a row built by the category
 * drawer's rowView, so rows look the same in both drawers.
 */
package com.alroto.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The one page of the list drawer: a row per item, its icon beside its name.
 */
public class AppsCustomizeCellLayoutList extends FrameLayout {
    private final ListView mList;

    public AppsCustomizeCellLayoutList(final Launcher launcher, final AppsCustomizePagedView paged, ArrayList<ItemInfo> items) {
        super(launcher);
        mList = new ListView(launcher);
        // The 0 resource goes unused because getView is overridden, and convertView is ignored, so
        // each row is a new view.
        mList.setAdapter(new ArrayAdapter<ItemInfo>(launcher, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return AppsCustomizeCellLayoutVerticalCategory.rowView(launcher, paged, getItem(position), parent);
            }
        });
        addView(mList);
    }

    public ListView getAppsListView() {
        return mList;
    }
}
