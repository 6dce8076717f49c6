/*
 * Adapts a list of menu entries to rows built in code. Each row is a TextView showing the entry's
 * text, with its icon drawable on the left, padded in density-independent units.
 */
package com.alroto.launcher.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of a drop-down menu: each item's icon and text.
 */
public class SimpleDropDownAdapter extends ArrayAdapter<SimpleDropDownAdapter.DropDownItem> {
    /** One menu entry. */
    public static class DropDownItem {
        /**
         * Identifies the entry to the click listener, for example a drawer menu action.
         */
        public int id;
        public String text;
        public int iconRes;

        public DropDownItem(int id, String text, int iconRes) {
            this.id = id;
            this.text = text;
            this.iconRes = iconRes;
        }
    }

    public SimpleDropDownAdapter(Context context, ArrayList<DropDownItem> items) {
        // Resource 0 because getView builds every row itself instead of inflating a layout.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView; any other view type is replaced by a fresh one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        DropDownItem item = getItem(position);
        float density = getContext().getResources().getDisplayMetrics().density;
        row.setText(item.text);
        // An iconRes of 0 leaves the row without an icon.
        row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        row.setCompoundDrawablePadding((int) (12 * density));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (16 * density), (int) (12 * density), (int) (24 * density), (int) (12 * density));
        row.setTextColor(0xFF212121);
        return row;
    }
}
