/*
 * View holder for the storage card: it finds the banner layout, the StorageManageView and the
 * title, and adds a divider view along the bottom of the banner. The style from
 * BackgroundStyleView decides the look. Style 1 gets white title text and a heightWide divider
 * inset by marginSmall on the left and right. Any other style gets a full-width heightNarrow
 * divider in storageDivider color. setItemVisible shows or hides the whole row by changing its
 * visibility and its layout size together.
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
import com.welrovan.sidebar.view.StorageManageView;

public final class StorageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public, unlike the other view fields, so code outside the holder can reach the banner.
     */
    public RelativeLayout bannerLayout;
    private StorageManageView storageView;
    private View container;
    public TextView titleView;

    public StorageViewHolder(Context context, View view) {
        super(view);
        bannerLayout = (RelativeLayout) view.findViewById(com.welrovan.sidebar.IdRes.storageLayout);
        storageView = (StorageManageView) view.findViewById(com.welrovan.sidebar.IdRes.storageManageView);
        container = view;
        titleView = (TextView) view.findViewById(com.welrovan.sidebar.IdRes.storageTitle);

        // The style is read only while the holder is built; a later style change does not restyle
        // an existing holder.
        if (BackgroundStyleView.getBackgroundStyle(context) == 1) {
            titleView.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(DimenIds.heightWide));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The left and right insets apply only in style 1.
            params.leftMargin = (int) context.getResources().getDimension(DimenIds.marginSmall);
            params.rightMargin = (int) context.getResources().getDimension(DimenIds.marginSmall);
            View v = new View(context);
            v.setBackgroundColor(context.getResources().getColor(
                    ColorIds.dividerLight));
            // One divider is added per holder, at construction.
            bannerLayout.addView(v, params);
        } else {
            titleView.setTextColor(context.getResources().getColor(
                    ColorIds.titleTextColor));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(DimenIds.heightNarrow));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            View v = new View(context);
            v.setBackgroundColor(context.getResources().getColor(
                    ColorIds.storageDivider));
            bannerLayout.addView(v, params);
        }


    }

    public final StorageManageView getStorageManageView() {
        // Returns the field as found by findViewById; it is null when the layout has no
        // storageManageView.
        return storageView == null?null:storageView;
    }

    public final void setItemVisible(boolean visible) {
        // Showing restores WRAP_CONTENT height and MATCH_PARENT width; hiding sets GONE and zero
        // width and height.
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            p.height = LayoutParams.WRAP_CONTENT;
            p.width = LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
        }
        // Setting the params back makes the size change take effect on the next layout pass.
        itemView.setLayoutParams(p);
    }

    public final View getContainerView() {
        // Returns the item view passed to the constructor.
        return container ;
    }

}
