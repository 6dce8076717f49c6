package com.alroto.launcher;

final class FromOverviewBackgroundListener extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final int val$i;
    final CellLayout val$cellLayout;

    FromOverviewBackgroundListener(Workspace workspace, int i2, CellLayout cellLayout2) {
        this.workspace = workspace;
        val$i = i2;
        val$cellLayout = cellLayout2;
	}

    public final void onAnimationUpdate(float a, float b) {
	if (val$i < workspace.mOldBackgroundAlphas.length && val$i < workspace.mNewBackgroundAlphas.length) {
	    // With old 0.2 and new 1.0, a=0.5 and b=0.5 give 0.1 + 0.5 = 0.6.
	    val$cellLayout.setBackgroundAlpha((workspace.mOldBackgroundAlphas[val$i] * a) +
		    (workspace.mNewBackgroundAlphas[val$i] * b));
	}
    }
}
