/*
 * Declares an empty final class with no members or behavior.
 */
package com.welrovan.sidebar;

public final class PlaceholderHolder {
}
