/*
 * Closes an ad overlay when a touch ends outside its content. On ACTION_UP, if the lifted point
 * lies outside content's hit rectangle, the touched view is removed from the holder's parent.
 * Every event is consumed, so nothing beneath the overlay gets touches while it is up.
 */
package com.welrovan.sidebar.holder;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A touch outside the ad's content closes the ad overlay.
 */
final class AdOverlayTouchListener implements View.OnTouchListener {
    final AdRecommendClickListener listener;
    final LinearLayout content;

    AdOverlayTouchListener(AdRecommendClickListener listener, LinearLayout content) {
        this.listener = listener;
        this.content = content;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Rect rect = new Rect();
        content.getHitRect(rect);
        // getHitRect is in the parent's coordinates while the event is relative to the touched
        // view, so the test matches when content's parent is that view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !rect.contains((int) event.getX(), (int) event.getY())) {
            listener.holder.parent.removeView(view);
        }
        return true;
    }
}
