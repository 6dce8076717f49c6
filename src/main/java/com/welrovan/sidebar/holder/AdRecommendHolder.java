/*
 * Row holder whose item view is itself the FacebookAdRecommendView. It stores that view and the
 * parent, and keeps a context taken from the parent or, when parent is null, from the ad view.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.charging.views.FacebookAdRecommendView;

public final class AdRecommendHolder extends RecyclerView.ViewHolder {
    private ViewGroup parent;
    private Context context;
    FacebookAdRecommendView adView;

    public AdRecommendHolder(View view, ViewGroup parent) {
        super(view);
        this.adView = (FacebookAdRecommendView)view;
        this.parent = parent;
        if(this.parent == null){
            this.context = this.adView.getContext();
        }else {
            this.context = this.parent.getContext();
        }

    }


    public static void reset() {}
}
