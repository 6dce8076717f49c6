package com.s8.ripple.layout;

/**
 * The same callback under the name the folder's menu button uses.
 */
public interface RippleCompleteListener extends OnRippleCompleteListener {
}
