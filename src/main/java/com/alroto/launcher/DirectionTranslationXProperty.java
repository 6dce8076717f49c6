/*
 * Write-only animation property that sets a View's translationX from a Float value;
 * Workspace$Direction uses it as its X property, and its getter yields null.
 */
package com.alroto.launcher;

import android.util.Property;
import android.view.View;

final class DirectionTranslationXProperty extends Property
{

    public final Object get(Object obj)
    {
        return null;
    }

    public final void set(Object obj, Object obj1)
    {
        ((View)obj).setTranslationX(((Float)obj1).floatValue());
    }

    DirectionTranslationXProperty()
    {
        super(null, null);
    }
}
