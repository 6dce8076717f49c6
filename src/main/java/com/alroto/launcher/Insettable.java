package com.alroto.launcher;

import android.graphics.Rect;

/**
 * A view that lays itself out around the system bars it is handed.
 */
public interface Insettable {
    void setInsets(Rect insets);
}
