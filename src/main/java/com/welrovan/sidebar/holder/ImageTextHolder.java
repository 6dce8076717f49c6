/*
 * Holder for a tool row with an icon, a title and a container; only the title color is themed
 * here. FlashToggleListener uses iconView to swap between the on and off flashlight images.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.ColorIds;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.view.BackgroundStyleView;

public final class ImageTextHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public LinearLayout container;

    public ImageTextHolder(Context context, View view) {
        super(view);
        this.iconView = (ImageView)view.findViewById(IdRes.toolItemIcon);
        this.titleView = (TextView)view.findViewById(IdRes.toolItemTitle);
        // container is only looked up here and left unchanged; being public, it can be reached by
        // any code holding the holder.
        this.container = (LinearLayout)view.findViewById(IdRes.toolItemContainer);
        // Only the title color depends on the style: white for style 1, the light text color
        // otherwise.
        if(BackgroundStyleView.getBackgroundStyle(context)==1){
            this.titleView.setTextColor(Color.WHITE);
        }else {
            this.titleView.setTextColor(context.getResources().getColor(ColorIds.textPrimaryLight));
        }
    }
}
