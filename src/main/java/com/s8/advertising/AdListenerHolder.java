/*
 * Wraps one AdLoadListener, kept in a private field that is set once at construction.
 */
package com.s8.advertising;

public final class AdListenerHolder {
    private AdLoadListener adListener;

    public AdListenerHolder(AdLoadListener listener) {
        this.adListener = listener;
    }
}
