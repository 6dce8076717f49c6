/*
 * Wraps a platform UserHandle; equality and hash follow the wrapped handle, so two wrappers of the
 * same user match as map keys.
 */
package com.alroto.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user that owns an app or an item.
 */
public class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserHandleCompat && mUser.equals(((UserHandleCompat) other).mUser);
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }
}
