package com.alroto.launcher;

/**
 * What the workspace is showing: the pages as usual, shrunk while an item from elsewhere is
 * dragged in, or the edit overview.
 */
enum Workspace$State {
    NORMAL, SPRING_LOADED, OVERVIEW
}
