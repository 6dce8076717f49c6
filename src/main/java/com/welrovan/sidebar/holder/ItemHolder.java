/*
 * Holder for a list item with a title, a subtitle, an icon, a value text, a container and two
 * dividers, all looked up by id. The constructor colors the three texts and both dividers by
 * background style and leaves the icon and container untouched.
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

public final class ItemHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public TextView valueView;
    public LinearLayout container;
    public View dividerTop;
    public View dividerBottom;
    public ItemHolder(Context context, View view) {
        super(view);
        // The texts and both dividers must be found, since the style branch uses them without null
        // checks. A missing icon or container would only leave that field null.
        this.titleView = (TextView)view.findViewById(IdRes.PRIMARY);
        this.subtitleView = (TextView)view.findViewById(IdRes.SUBTITLE);
        this.iconView = (ImageView)view.findViewById(IdRes.ICON);
        this.valueView = (TextView)view.findViewById(IdRes.VALUE);
        this.container = (LinearLayout)view.findViewById(IdRes.CONTAIN);
        this.dividerTop = view.findViewById(IdRes.itemDividerTop);
        this.dividerBottom = view.findViewById(IdRes.itemDividerBottom);
        if(BackgroundStyleView.getBackgroundStyle(context) == 1){
            this.titleView.setTextColor(Color.WHITE);
            // In style 1 the subtitle, value and top divider share secondaryDark, and only the
            // bottom divider uses dividerDark. The other branch mirrors this with secondaryLight
            // and separatorLight.
            this.subtitleView.setTextColor(context.getResources().getColor(ColorIds.secondaryDark));
            this.valueView.setTextColor(context.getResources().getColor(ColorIds.secondaryDark));
            this.dividerTop.setBackgroundColor(context.getResources().getColor(ColorIds.secondaryDark));
            this.dividerBottom.setBackgroundColor(context.getResources().getColor(ColorIds.dividerDark));
        }else{
            this.titleView.setTextColor(context.getResources().getColor(ColorIds.titleLight));
            this.subtitleView.setTextColor(context.getResources().getColor(ColorIds.secondaryLight));
            this.valueView.setTextColor(context.getResources().getColor(ColorIds.secondaryLight));
            this.dividerTop.setBackgroundColor(context.getResources().getColor(ColorIds.secondaryLight));
            this.dividerBottom.setBackgroundColor(context.getResources().getColor(ColorIds.separatorLight));
        }
    }
}
