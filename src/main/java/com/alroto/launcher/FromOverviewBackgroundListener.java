/*
 * Blends one page's background alpha on each frame, mixing the workspace's old and new alpha
 * arrays at index i with weights a and b.
 */
package com.alroto.launcher;

final class FromOverviewBackgroundListener extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final int i;
    final CellLayout cellLayout;

    FromOverviewBackgroundListener(Workspace workspace, int i2, CellLayout cellLayout2) {
        this.workspace = workspace;
        this.i = i2;
        this.cellLayout = cellLayout2;
	}

    public final void onAnimationUpdate(float a, float b) {
	// An index past the end of either array is skipped, and that page keeps its current alpha.
	if (i < workspace.mOldBackgroundAlphas.length && i < workspace.mNewBackgroundAlphas.length) {
	    // With old 0.2 and new 1.0, a=0.5 and b=0.5 give 0.1 + 0.5 = 0.6.
	    cellLayout.setBackgroundAlpha((workspace.mOldBackgroundAlphas[i] * a) +
		    (workspace.mNewBackgroundAlphas[i] * b));
	}
    }
}
