/*
 * Write-only animation property that sets a View's translationY from a Float value;
 * Workspace$Direction uses it as its Y property, and its getter yields null.
 */
package com.alroto.launcher;

import android.util.Property;
import android.view.View;

final class DirectionTranslationYProperty extends Property
{

    public final Object get(Object obj)
    {
        return null;
    }

    public final void set(Object obj, Object obj1)
    {
        ((View)obj).setTranslationY(((Float)obj1).floatValue());
    }

    DirectionTranslationYProperty()
    {
        super(null, null);
    }
}
