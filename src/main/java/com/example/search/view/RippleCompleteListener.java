package com.example.search.view;

/**
 * The same callback under the name the launcher's prompt uses.
 */
public interface RippleCompleteListener extends OnRippleCompleteListener {
}
