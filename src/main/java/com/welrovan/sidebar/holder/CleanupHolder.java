/*
 * Row holder for the cleanup section. It finds the title, the container and the CleanupToolView in
 * the row, colors the title by background style and appends a divider to the container.
 * setItemVisible collapses the whole row to zero size or restores it without removing it from the
 * list.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.ColorIds;
import com.welrovan.sidebar.DimenIds;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.view.BackgroundStyleView;
import com.welrovan.sidebar.view.CleanupToolView;

public final class CleanupHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    private LinearLayout container;
    private View rootView;
    private CleanupToolView toolView;

    public CleanupHolder(Context context, View view) {
        super(view);
        this.rootView = view;
        this.container = (LinearLayout)this.rootView.findViewById(IdRes.cleanupContainer);
        this.toolView = (CleanupToolView)this.rootView.findViewById(IdRes.cleanupToolView);
        // These lookups assume the row layout holds all three ids; a missing title would fail at
        // setTextColor below.
        this.titleView = (TextView)this.rootView.findViewById(IdRes.cleanupTitle);
        // Style 1 gives a white title and an inset wide divider. Any other value gives a
        // light-colored title and a narrow full-width divider.
        if(BackgroundStyleView.getBackgroundStyle(context) == 1){
            this.titleView.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(DimenIds.heightWide));
            params.leftMargin = (int)context.getResources().getDimension(DimenIds.marginSmall);
            params.rightMargin = (int)context.getResources().getDimension(DimenIds.marginSmall);
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(ColorIds.dividerDark));
            // addView without an index places the divider after the container's existing children,
            // at the end of the section.
            this.container.addView(divider, params);
        }else{
            this.titleView.setTextColor(context.getResources().getColor(ColorIds.textPrimaryLight));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(DimenIds.heightNarrow));
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(ColorIds.dividerLight));
            this.container.addView(divider, params);
        }
    }

    public final CleanupToolView getToolView() {
        // Returns the field as found in the constructor; it is null when the layout has no
        // cleanupToolView.
        return this.toolView == null ? null : this.toolView;
    }

    /**
     * Hiding sets GONE and also zeroes the size, so the item takes no room in the list. Showing
     * restores wrap-content height and match-parent width.
     */
    public final void setItemVisible(boolean visible) {
        // The cast needs RecyclerView.LayoutParams on itemView; null params would fail at the
        // field writes below.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)this.itemView.getLayoutParams();
        if(visible) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            this.itemView.setVisibility(View.VISIBLE);
        } else {
            this.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }

        // The changed params are set back on the view so the new size triggers a relayout; editing
        // the object alone would not request one.
        this.itemView.setLayoutParams(layoutParams);
    }
}
