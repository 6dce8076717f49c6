package com.alroto.launcher;

final class Workspace$15 extends LauncherAnimatorUpdateListener {
    final Workspace this$0;
    final int val$i;
    final CellLayout val$cellLayout;

    Workspace$15(Workspace workspace2, int i, CellLayout cellLayout2) {
        this$0 = workspace2;
        val$i = i;
        val$cellLayout = cellLayout2;
	}

    public final void onAnimationUpdate(float a, float b) {
		// Bounds are checked on every frame; if either array lacks index val$i, that frame leaves
		// the alpha unchanged.
		if (val$i < this$0.mOldBackgroundAlphas.length && val$i < this$0.mNewBackgroundAlphas.length) {
		    val$cellLayout.setBackgroundAlpha((this$0.mOldBackgroundAlphas[val$i] * a) + (this$0.mNewBackgroundAlphas[val$i] * b));
		}
    }
}
