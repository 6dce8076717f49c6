/*
 * Keeps one view's visibility in step with its alpha while an animation runs. On start it gives
 * the view a hardware layer and makes it visible, except for the overview panel. After each frame
 * and at the end, updateVisibility hides or shows the view by alpha, and the end also restores no
 * layer. A cancelled animator still reaches onAnimationEnd under the standard Animator contract,
 * so the layer is reset in that case too.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.note8edge.note8launcher.galaxynote.R;

final class Workspace$AlphaUpdateListener
    implements android.animation.Animator.AnimatorListener, android.animation.ValueAnimator.AnimatorUpdateListener
{

    View view;

    public final void onAnimationCancel(Animator animator)
    {
    }

    public final void onAnimationEnd(Animator animator)
    {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        updateVisibility(view);
    }

    public final void onAnimationRepeat(Animator animator)
    {
    }

    public final void onAnimationStart(Animator animator)
    {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The overview panel is not forced visible at start; its visibility comes only from
        // updateVisibility.
        if(view.getId() != R.id.overview_panel)
            view.setVisibility(View.VISIBLE);
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        updateVisibility(view);
    }

    public static void updateVisibility(View view1)
    {
        // GONE with accessibility enabled, INVISIBLE otherwise
        int hiddenVisibility;
        if(Workspace.sAccessibilityEnabled)
            hiddenVisibility = View.GONE;
        else
            hiddenVisibility = View.INVISIBLE;
        // Alpha under 0.01 hides the view, and the overview panel is always hidden as GONE; e.g.
        // alpha 0.005 with accessibility off gives INVISIBLE. An alpha of exactly 0.01 matches
        // neither test and leaves visibility unchanged.
        if(view1.getAlpha() < 0.01F && view1.getVisibility() != hiddenVisibility)
        {
            if(view1.getId() == R.id.overview_panel)
                view1.setVisibility(View.GONE);
            else
                view1.setVisibility(hiddenVisibility);
            return;
        }
        // Any alpha above 0.01, e.g. 0.5, makes a hidden view VISIBLE again.
        if(view1.getAlpha() > 0.01F && view1.getVisibility() != View.VISIBLE)
            view1.setVisibility(View.VISIBLE);
    }

    public Workspace$AlphaUpdateListener(View view1)
    {
        view = view1;
    }
}
