/*
 * Holder for a tool row made of a RippleView, a title and an icon. The constructor sets the title
 * color and the icon's background drawable from the background style and does nothing else.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.sidebar.ColorIds;
import com.welrovan.sidebar.DrawableIds;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.view.BackgroundStyleView;
import com.welrovan.sidebar.view.RippleView;

public final class RippleIconHolder extends RecyclerView.ViewHolder {
    public RippleView rippleView;
    public TextView titleView;
    public ImageView iconView;

    public RippleIconHolder(Context context, View view) {
        super(view);
        // This RippleView is the sidebar's own class from com.welrovan.sidebar.view, unlike the
        // one RippleHolder and RippleSectionHolder use from com.example.search.view. The layout
        // must use the matching class or the cast fails.
        this.rippleView = (RippleView)view.findViewById(IdRes.toolRipple);
        this.titleView = (TextView)view.findViewById(IdRes.toolTitle);
        this.iconView = (ImageView)view.findViewById(IdRes.toolIcon);
        // Style 1 gets a white title and the dark icon background. Other values get the light
        // color and background.
        if(BackgroundStyleView.getBackgroundStyle(context) == 1){
            this.titleView.setTextColor(Color.WHITE);
            this.iconView.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.toolIconBackgroundDark));
        }else{
            this.titleView.setTextColor(context.getResources().getColor(ColorIds.textPrimaryLight));
            this.iconView.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.toolIconBackgroundLight));
        }
    }
}
