package com.alroto.launcher;

/**
 * An item on the home screen or in the dock, and where it sits.
 */
public class ItemInfo {
    public long id = -1;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
}
