/*
 * Holds only the RippleView found by rippleLayout; that type comes from com.example.search.view,
 * not the sidebar's own RippleView used by RippleIconHolder.
 */
package com.welrovan.sidebar.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.search.view.RippleView;
import com.welrovan.sidebar.IdRes;

public final class RippleHolder extends RecyclerView.ViewHolder {
    public RippleView rippleView;
    public RippleHolder(View view) {
        super(view);
        this.rippleView = (RippleView)view.findViewById(IdRes.rippleLayout);
    }
}
