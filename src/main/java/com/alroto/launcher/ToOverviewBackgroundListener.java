package com.alroto.launcher;

final class ToOverviewBackgroundListener extends LauncherAnimatorUpdateListener {
    final Workspace workspace;
    final int val$i;
    final CellLayout val$cellLayout;

    ToOverviewBackgroundListener(Workspace workspace, int i, CellLayout cellLayout2) {
        this.workspace = workspace;
        val$i = i;
        val$cellLayout = cellLayout2;
	}

    public final void onAnimationUpdate(float a, float b) {
		// Bounds are checked on every frame; if either array lacks index val$i, that frame leaves
		// the alpha unchanged.
		if (val$i < workspace.mOldBackgroundAlphas.length && val$i < workspace.mNewBackgroundAlphas.length) {
		    val$cellLayout.setBackgroundAlpha((workspace.mOldBackgroundAlphas[val$i] * a) + (workspace.mNewBackgroundAlphas[val$i] * b));
		}
    }
}
