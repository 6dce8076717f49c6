package com.welrovan.sidebar;

/**
 * Hard-coded resource id; it must match the generated string id.
 */
public final class StringIds {
    public static final int stringResId = 2131886084;
}
