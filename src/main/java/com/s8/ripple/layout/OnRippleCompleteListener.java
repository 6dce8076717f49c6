package com.s8.ripple.layout;

/**
 * Told when a ripple has spread over its view, after a tap.
 */
public interface OnRippleCompleteListener {
    void onComplete();
}
