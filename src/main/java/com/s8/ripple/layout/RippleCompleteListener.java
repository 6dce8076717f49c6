package com.s8.ripple.layout;

/**
 * The same callback under the name some callers use.
 */
public interface RippleCompleteListener extends OnRippleCompleteListener {
}
