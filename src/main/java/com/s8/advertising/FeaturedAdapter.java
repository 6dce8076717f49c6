package com.s8.advertising;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class FeaturedAdapter extends BaseAdapter {

    private com.charging.model.RecommendApp model;

    final AppPicksFragment owner;

    public FeaturedAdapter(AppPicksFragment appPicksFragment, Context context) {
        super();
        owner = appPicksFragment;
        // Construction also replaces the fragment's shared inflater.
        appPicksFragment.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // Count and items come straight from owner.picks, which must be non-null before the list
        // asks.
        return owner.picks.size();
    }

    @Override
    public final Object getItem(int i) {
        return owner.picks.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so they change whenever the data changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        return null;
    }
}
