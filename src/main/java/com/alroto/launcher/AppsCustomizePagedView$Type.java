/*
 * Names the three kinds of item change the drawer handles: add, update and remove.
 */
package com.alroto.launcher;

public enum AppsCustomizePagedView$Type {
    Add,
    Update,
    Remove
}
