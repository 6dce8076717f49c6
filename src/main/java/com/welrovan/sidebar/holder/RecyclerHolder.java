/*
 * Holder for a row that nests a RecyclerView of items. It sizes the inner list to one or two rows
 * from itemCount and appends a style-dependent divider to the container.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrovan.sidebar.ColorIds;
import com.welrovan.sidebar.DimenIds;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.view.BackgroundStyleView;
import com.welrovan.sidebar.view.RippleView;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    public static final String TAG = RecyclerHolder.class.getSimpleName();

    public RecyclerView recyclerView;
    public LinearLayout container;
    public RecyclerHolder(Context context, View view, int itemCount) {
        super(view);
        this.container = (LinearLayout)view.findViewById(IdRes.gridContainer);
        this.recyclerView = (RecyclerView)view.findViewById(IdRes.gridRecycler);
        ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
        // One row of items, or two when there are more than five
        layoutParams.height = (itemCount > 5 ? 2 : 1) * (RippleView.dpToPx(this.recyclerView.getContext(), 74.0F) + RippleView.getItemSpacing(this.recyclerView.getContext()));
        this.recyclerView.setLayoutParams(layoutParams);

        // Style 1 adds a wide divider in dividerDark, inset by marginSmall on both sides. Other
        // styles add a narrow full-width divider in dividerLight, after the container's existing
        // children.
        if(BackgroundStyleView.getBackgroundStyle(context) == 1){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(DimenIds.heightWide));
            params.leftMargin = (int)context.getResources().getDimension(DimenIds.marginSmall);
            params.rightMargin = (int)context.getResources().getDimension(DimenIds.marginSmall);
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(ColorIds.dividerDark));
            this.container.addView(divider, params);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(DimenIds.heightNarrow));
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(ColorIds.dividerLight));
            this.container.addView(divider, params);
        }
    }
}
