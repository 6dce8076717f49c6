package com.lib.facebookad;

/**
 * Where the shared native ad stands: not asked for, being loaded, or loaded.
 */
public final class AdState {
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int LOADED = 2;
}
