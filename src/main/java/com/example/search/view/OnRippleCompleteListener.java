package com.example.search.view;

/**
 * Told when a tap's ripple on a RippleView is complete.
 */
public interface OnRippleCompleteListener {
    void onComplete(RippleView rippleView);
}
