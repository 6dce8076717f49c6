package com.s8.ripple.layout;

/**
 * Told when a RippleView's ripple has run to its end after a click.
 */
public interface OnRippleCompleteListener {
    void onComplete();
}
