package com.s8.advertising;

// Callback invoked when an ad has been loaded
public interface AdLoadListener {

    /**
     * Takes no arguments, so implementations must hold any context they need.
     */
    void onAdLoaded();
}
