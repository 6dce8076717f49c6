package com.alroto.launcher;

final class Workspace$16 extends LauncherAnimatorUpdateListener {
    final Workspace this$0;
    final int val$i;
    final CellLayout val$cellLayout;

    Workspace$16(Workspace workspace3, int i2, CellLayout cellLayout2) {
        this$0 = workspace3;
        val$i = i2;
        val$cellLayout = cellLayout2;
	}

    public final void onAnimationUpdate(float a, float b) {
	if (val$i < this$0.mOldBackgroundAlphas.length && val$i < this$0.mNewBackgroundAlphas.length) {
	    // With old 0.2 and new 1.0, a=0.5 and b=0.5 give 0.1 + 0.5 = 0.6.
	    val$cellLayout.setBackgroundAlpha((this$0.mOldBackgroundAlphas[val$i] * a) +
		    (this$0.mNewBackgroundAlphas[val$i] * b));
	}
    }
}
