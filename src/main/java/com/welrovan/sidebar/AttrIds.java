/*
 * Holds one hard-coded attribute resource id under the name themeAttr.
 */
package com.welrovan.sidebar;

public final class AttrIds {
    public static final int themeAttr = 2130772367;
}
