package com.alroto.launcher;

final class PageBackgroundAlphaListener extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final CellLayout val$cellLayout;
    final float val$currentAlpha;
    final float val$newBackgroundAlpahs;

    PageBackgroundAlphaListener(Workspace workspace, CellLayout cellLayout2, float f, float f2) {
        this.workspace = workspace;
        val$cellLayout = cellLayout2;
        val$currentAlpha = f;
        val$newBackgroundAlpahs = f2;
	}

    /**
     * Weights two alphas by a and b; with alphas 1 and 0, a=0.25 and b=0.75 give 0.25.
     */
    public final void onAnimationUpdate(float a, float b) {
        val$cellLayout.setBackgroundAlpha((val$currentAlpha * a) + (val$newBackgroundAlpahs * b));
    }
}
