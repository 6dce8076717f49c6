/*
 * Adapts a list of strings to a list view: count, item and id come straight from the list's size,
 * element and position, and getView reuses or inflates the platform's single-text row.
 */
package com.alroto.launcher.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row per entry of a theme's popup; each row is tagged with its text.
 */
public class DialogListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mItems;

    public DialogListAdapter(Context context, List<String> items) {
        mContext = context;
        mItems = items;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the cast holds because every row this adapter
        // makes is a simple_list_item_1, whose root is a TextView.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(mItems.get(position));
        row.setTag(mItems.get(position));
        return row;
    }
}
