/*
 * Animates a page's background alpha as a weighted blend of the start and target values. With
 * start 1.0, target 0.0 and weights a=0.25, b=0.75, the alpha set is 0.25.
 */
package com.alroto.launcher;

final class PageBackgroundAlphaListener extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final CellLayout cellLayout;
    final float currentAlpha;
    final float newBackgroundAlpahs;

    PageBackgroundAlphaListener(Workspace workspace, CellLayout cellLayout2, float f, float f2) {
        this.workspace = workspace;
        this.cellLayout = cellLayout2;
        this.currentAlpha = f;
        this.newBackgroundAlpahs = f2;
	}

    public final void onAnimationUpdate(float a, float b) {
        cellLayout.setBackgroundAlpha((currentAlpha * a) + (newBackgroundAlpahs * b));
    }
}
