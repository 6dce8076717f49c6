/*
 * List adapter over the owning AppPicksFragment's picks list. Count and items are read straight
 * from that list, and an item's id is its position. A new row is inflated once, and its subviews
 * and one ItemClickListener are cached in an AdItemViewHolder that is set as the tag of both the
 * row and its action view. A reused row only rebinds title, summary and icon. The constructor
 * writes the fragment's inflater, which getView depends on.
 */
package com.s8.advertising;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public final class FeaturedAdapter extends BaseAdapter {

    private com.charging.model.RecommendApp model;

    final AppPicksFragment owner;

    public FeaturedAdapter(AppPicksFragment appPicksFragment, Context context) {
        super();
        owner = appPicksFragment;
        // Sets the inflater that getView uses, replacing any inflater the fragment already held.
        appPicksFragment.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return owner.picks.size();
    }

    @Override
    public final Object getItem(int i) {
        return owner.picks.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        AdItemViewHolder holder;
        if (view == null) {
            view = owner.inflater.inflate(R.layout.app_pick_item, viewgroup, false);
            holder = new AdItemViewHolder(this);
            holder.container = view;
            holder.iconView = (ImageView) view.findViewById(R.id.pick_icon);
            holder.titleView = (TextView) view.findViewById(R.id.pick_title);
            holder.descView = (TextView) view.findViewById(R.id.pick_summary);
            holder.actionView = view.findViewById(R.id.pick_action);
            ItemClickListener click = new ItemClickListener(this);
            view.setOnClickListener(click);
            holder.actionView.setOnClickListener(click);
            view.setTag(holder);
            // The action view carries the same tag, so the shared listener can read the holder
            // from whichever view was tapped.
            holder.actionView.setTag(holder);
        } else {
            holder = (AdItemViewHolder) view.getTag();
        }
        // The picks must be RecommendApp instances; any other element type makes this cast throw.
        holder.item = (com.charging.model.RecommendApp) getItem(i);
        holder.titleView.setText(holder.item.title);
        holder.descView.setText(holder.item.summary);
        // The icon kept on the device, else the one named in the config.
        Uri icon = new File(holder.item.iconPath).isFile() ? Uri.fromFile(new File(holder.item.iconPath)) : Uri.parse(holder.item.iconUrl);
        Picasso.with(owner.context).load(icon).placeholder(R.drawable.ic_images).into(holder.iconView);
        return view;
    }
}
