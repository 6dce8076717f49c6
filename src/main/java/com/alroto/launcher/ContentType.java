/*
 * Four kinds of content: tools, widgets, apps and wallpapers.
 */
package com.alroto.launcher;

public enum ContentType {
    TOOL, WIDGET, APP, WALLPAPER;
}
