/*
 * Declares the drawer content kind, which has one constant, Applications.
 */
package com.alroto.launcher;

public enum AppsCustomizePagedView$ContentType {
    Applications
}
