/*
 * Per-row view cache for FeaturedAdapter. getView fills these fields once when it inflates a row
 * and stores the holder as the row's tag, and a reused row only gets a new item.
 */
package com.s8.advertising;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AdItemViewHolder
{

    FacebookAdRecommendView adView;
    View container;
    com.charging.model.RecommendApp item;
    View actionView;
    TextView titleView, descView;
    ImageView iconView;

    final FeaturedAdapter owner;

    AdItemViewHolder(FeaturedAdapter featuredAdapter) {
        owner = featuredAdapter;
    }
}
