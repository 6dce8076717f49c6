/*
 * Maps an axis code to a shared Property that animates a View's translation. getProperty returns
 * the X property for code 1 and the Y property for any other code, including 2.
 */
package com.alroto.launcher;

import android.util.Property;

public final class Workspace$Direction
{

    public static final int X = 1;
    public static final int Y = 2;
    static Property sPropertyX = new DirectionTranslationXProperty();
    static Property sPropertyY = new DirectionTranslationYProperty();

    public static Property getProperty(int i)
    {
        Property property;
        if(i == X)
            property = sPropertyX;
        else
            property = sPropertyY;
        return property;
    }

    protected Workspace$Direction()
    {
    }
}
