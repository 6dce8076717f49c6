/*
 * Pairs an activity's component with a user so the pair can key hash maps. The hash is computed
 * once from both fields. Equality compares the component and the user, and a null user matches
 * only another null user.
 */
package com.alroto.launcher.util;

import android.content.ComponentName;

import com.alroto.launcher.compat.UserHandleCompat;

import java.util.Arrays;

/**
 * An activity of one user: the key of the icon cache.
 */
public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandleCompat user;
    private final int mHashCode;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
        // Computed once, since both fields are final and never change.
        this.mHashCode = Arrays.hashCode(new Object[] {componentName, user});
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return componentName.equals(other.componentName)
                && (user == null ? other.user == null : user.equals(other.user));
    }
}
