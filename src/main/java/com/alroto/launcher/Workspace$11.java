package com.alroto.launcher;

final class Workspace$11 extends LauncherAnimatorUpdateListener {
    final Workspace this$0;
    final CellLayout val$cellLayout;
    final float val$currentAlpha;
    final float val$newBackgroundAlpahs;

    Workspace$11(Workspace workspace2, CellLayout cellLayout2, float f, float f2) {
        this$0 = workspace2;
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
