package com.welrovan.sidebar.holder;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.sidebar.DrawableIds;
import com.welrovan.sidebar.IdRes;

/**
 * Holder for the ad banner row. It starts hidden and keeps a badge drawable and canvas for
 * stamping loaded images.
 */
public final class AdBannerHolder extends RecyclerView.ViewHolder {
    ViewGroup parent;

    RelativeLayout container;
    ImageView imageView;
    BitmapDrawable adDrawable;
    private TextView titleView;
    private TextView subtitleView;
    Rect bounds;
    /** The ad shown in this row; none is ever loaded. */
    com.facebook.ads.z adSource;
    Canvas canvas;
    public AdBannerHolder(View view, ViewGroup parent) {
        super(view);
        this.bounds = new Rect();
        this.container = (RelativeLayout)view;
        // GONE, so the row takes no space until it is made visible.
        this.container.setVisibility(View.GONE);
        this.parent = parent;
        this.imageView = (ImageView)this.container.findViewById(IdRes.adImage);
        this.titleView = (TextView)this.container.findViewById(IdRes.adTitle);
        this.subtitleView = (TextView)this.container.findViewById(IdRes.adSubtitle);
        // With a null parent, adDrawable and canvas stay null. AdBitmapCallback then shows the
        // image without the badge.
        if(this.parent != null) {
            // Badge that gets painted onto the loaded ad image
            this.adDrawable = (BitmapDrawable)this.parent.getResources().getDrawable(DrawableIds.adBadge);
            // The bounds equal the bitmap's pixel size, so draw() paints the badge unscaled from
            // the origin.
            this.adDrawable.setBounds(0, 0, this.adDrawable.getBitmap().getWidth(), this.adDrawable.getBitmap().getHeight());
            this.canvas = new Canvas();
        }
    }

    static com.facebook.ads.z getAdSource(AdBannerHolder holder) {
        return holder.adSource;
    }
}
