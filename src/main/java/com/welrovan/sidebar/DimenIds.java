/*
 * Names five hard-coded dimension resource ids; the sidebar views read swipeButtonWidth,
 * marginSmall, heightNarrow and heightWide.
 */
package com.welrovan.sidebar;

public final class DimenIds {
    public static final int dimenDefault= 2131493099;
    public static final int swipeButtonWidth = 2131493124;
    public static final int marginSmall = 2131493193;
    public static final int heightNarrow = 2131493194;
    public static final int heightWide = 2131493195;
}
