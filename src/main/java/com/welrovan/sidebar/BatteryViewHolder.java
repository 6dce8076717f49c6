/*
 * View holder for the battery card: it finds the banner layout, the BatteryManageView and the
 * title, and adds a divider view along the bottom of the banner. The look depends on
 * BackgroundStyleView.getBackgroundStyle. Style 1 gets white title text and a heightWide divider
 * inset by marginSmall on both sides. Any other style gets a full-width heightNarrow divider in
 * batteryDivider color. setItemVisible shows or hides the whole row by changing both its
 * visibility and its layout size.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.sidebar.view.BackgroundStyleView;
import com.welrovan.sidebar.view.BatteryManageView;

public final class BatteryViewHolder extends RecyclerView.ViewHolder {


    private RelativeLayout bannerLayout;
    private BatteryManageView batteryView;
    private View container;
    public TextView titleView;

    public BatteryViewHolder(Context context, View itemView) {
        super(itemView);
        bannerLayout = (RelativeLayout) itemView.findViewById(com.welrovan.sidebar.IdRes.batteryLayout);
        batteryView = (BatteryManageView) itemView.findViewById(com.welrovan.sidebar.IdRes.batteryManageView);
        container = itemView;
        titleView = (TextView) itemView.findViewById(com.welrovan.sidebar.IdRes.batteryTitle);

        // The style is read once, in the constructor, so a holder keeps the look of the style that
        // was current when it was built.
        if (BackgroundStyleView.getBackgroundStyle(context) == 1) {
            titleView.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(DimenIds.heightWide));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Only this style insets the divider from the left and right edges.
            params.leftMargin = (int) context.getResources().getDimension(DimenIds.marginSmall);
            params.rightMargin = (int) context.getResources().getDimension(DimenIds.marginSmall);
            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(
                    ColorIds.dividerLight));
            // The divider is added once per holder, at construction, not on each bind.
            bannerLayout.addView(view, params);
        } else {
            titleView.setTextColor(context.getResources().getColor(
                    ColorIds.titleTextColor));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(DimenIds.heightNarrow));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(
                    ColorIds.batteryDivider));
            bannerLayout.addView(view, params);
        }


    }
    public final BatteryManageView getBatteryManageView() {
        // Returns the field as found by findViewById; it is null when the layout has no
        // batteryManageView.
        return batteryView == null?null:batteryView;
    }

    public final void setItemVisible(boolean visible) {
        // Both branches change visibility and size together; showing restores WRAP_CONTENT height
        // and MATCH_PARENT width.
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            p.height = LayoutParams.WRAP_CONTENT;
            p.width = LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            // A hidden row gets zero height and width in addition to GONE.
            p.height = 0;
            p.width = 0;
        }
        // The params are set back so the changed sizes take effect on the next layout pass.
        itemView.setLayoutParams(p);
    }

    public final View getContainerView() {
        return container ==null?null:container;
    }
}
