/*
 * Row holder for an icon with a label. It finds both views by the shortcut ids and picks the label
 * color and the icon's background drawable from the background style.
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

public final class IconTextHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView labelView;
    public IconTextHolder(Context context, View view) {
        super(view);
        // Both views must exist in the layout, because the style branch below calls methods on
        // them without null checks.
        this.iconView = (ImageView)view.findViewById(IdRes.shortcutIcon);
        this.labelView = (TextView)view.findViewById(IdRes.shortcutLabel);
        // Style 1 gets a white label and the dark icon background. Every other value gets the
        // light resources.
        if(BackgroundStyleView.getBackgroundStyle(context)==1){
            this.labelView.setTextColor(Color.WHITE);
            // Only the background behind the icon is themed; the icon image itself is not set in
            // this holder.
            this.iconView.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.iconBackgroundDark));
        }else {
            this.labelView.setTextColor(context.getResources().getColor(ColorIds.textPrimaryLight));
            this.iconView.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.iconBackgroundLight));
        }

    }
}
