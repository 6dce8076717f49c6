/*
 * Time interpolator that mirrors a ZInterpolator with factor 0.35 through the point (0.5, 0.5),
 * returning 1 - z(1 - f) for input f.
 */
package com.alroto.launcher;

import android.animation.TimeInterpolator;

final class Workspace$InverseZInterpolator
    implements TimeInterpolator
{

    private Workspace$ZInterpolator zInterpolator = new Workspace$ZInterpolator(0.35F);

    public final float getInterpolation(float f)
    {
        return 1.0F - zInterpolator.getInterpolation(1.0F - f);
    }

    public Workspace$InverseZInterpolator()
    {
    }
}
