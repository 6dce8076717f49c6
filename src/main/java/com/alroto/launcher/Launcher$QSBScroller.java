package com.alroto.launcher;

/**
 * Marks what scrolls along with the search bar.
 */
public interface Launcher$QSBScroller {
}
