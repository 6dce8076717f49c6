package com.alroto.launcher;

import android.graphics.drawable.Drawable;

/**
 * An app icon still being installed, drawn with a progress ring that reaches beyond the icon's
 * bounds by getOutset() pixels on every side.
 */
public abstract class PreloadIconDrawable extends Drawable {
    public abstract int getOutset();
}
