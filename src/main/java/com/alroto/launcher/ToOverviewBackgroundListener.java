package com.alroto.launcher;

final class ToOverviewBackgroundListener extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final int i;
    final CellLayout cellLayout;

    ToOverviewBackgroundListener(Workspace workspace, int i, CellLayout cellLayout2) {
        this.workspace = workspace;
        this.i = i;
        this.cellLayout = cellLayout2;
	}

    public final void onAnimationUpdate(float a, float b) {
		// Bounds are checked on every frame; if either array lacks index i, that frame leaves
		// the alpha unchanged.
		if (i < workspace.mOldBackgroundAlphas.length && i < workspace.mNewBackgroundAlphas.length) {
		    cellLayout.setBackgroundAlpha((workspace.mOldBackgroundAlphas[i] * a) + (workspace.mNewBackgroundAlphas[i] * b));
		}
    }
}
