/*
 * Holder for a section row. It finds the container, a RippleView and a top spacer, and swaps the
 * section icon for style 1. It stretches the spacer to the navigation bar height when the screen
 * has one and inserts a style-dependent divider as the container's first child.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.search.view.RippleView;
import com.welrovan.sidebar.ColorIds;
import com.welrovan.sidebar.DimenIds;
import com.welrovan.sidebar.DrawableIds;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.utils.ScreenUtils;
import com.welrovan.sidebar.view.BackgroundStyleView;

public final class RippleSectionHolder extends RecyclerView.ViewHolder {
    public View topDivider;
    public RippleView rippleView;
    public View bottomDivider;
    public LinearLayout container;
    public RippleSectionHolder(Context context, View view) {
        super(view);
        this.container = (LinearLayout)view.findViewById(IdRes.sectionContainer);
        this.rippleView = (RippleView)view.findViewById(IdRes.sectionRipple);
        this.topDivider = view.findViewById(IdRes.sectionTopSpace);
        ImageView iconView = (ImageView)view.findViewById(IdRes.sectionIcon);
        // Only style 1 replaces the icon; other styles keep whatever image the layout gives it.
        // This check uses the view's context, while the divider check below uses the constructor's
        // context.
        if(BackgroundStyleView.getBackgroundStyle(view.getContext()) == 1){
            iconView.setImageResource(DrawableIds.sectionIconDark);
        }

        // Leave room for the navigation bar
        if(ScreenUtils.hasNavigationBar(view.getContext())) {
            ViewGroup.LayoutParams layoutParams = this.topDivider.getLayoutParams();
            // Without a navigation bar the spacer keeps the height set in the layout.
            layoutParams.height = ScreenUtils.getNavigationBarHeight(view.getContext());
            this.topDivider.setLayoutParams(layoutParams);
        }
        if(BackgroundStyleView.getBackgroundStyle(context) == 1){
            // Style 1 uses the wide height with marginSmall insets and dividerDark. Other styles
            // use the narrow height, no margins and separatorLight.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(DimenIds.heightWide));
            params.leftMargin = (int)context.getResources().getDimension(DimenIds.marginSmall);
            params.rightMargin = (int)context.getResources().getDimension(DimenIds.marginSmall);
            this.bottomDivider = new View(context);
            this.bottomDivider.setBackgroundColor(context.getResources().getColor(ColorIds.dividerDark));
            // Index 0 places this divider above all other children of the container, unlike
            // CleanupHolder and RecyclerHolder, which append theirs.
            this.container.addView(this.bottomDivider, 0, params);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(DimenIds.heightNarrow));
            this.bottomDivider = new View(context);
            this.bottomDivider.setBackgroundColor(context.getResources().getColor(ColorIds.separatorLight));
            this.container.addView(this.bottomDivider, 0, params);
        }


    }
}
