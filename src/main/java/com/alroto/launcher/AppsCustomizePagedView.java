package com.alroto.launcher;

/**
 * The app drawer's paged view.
 */
public class AppsCustomizePagedView {
    /** The drawer stays on, so the dock keeps a middle cell and an odd count. */
    public static final boolean DISABLE_ALL_APPS = false;
}
