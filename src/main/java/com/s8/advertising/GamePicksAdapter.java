package com.s8.advertising;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class GamePicksAdapter extends BaseAdapter {

    private com.charging.model.RecommendApp model;

    final PicksFragment owner;

    public GamePicksAdapter(PicksFragment fragment, Context context) {
        super();
        owner = fragment;
        // Overwrites the fragment's inflater; "layout_inflater" is the LAYOUT_INFLATER_SERVICE
        // name.
        fragment.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        // owner.items must be set before the list asks for the count.
        return owner.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return owner.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Positions double as ids, so ids are not stable across data changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        return null;
    }

}
