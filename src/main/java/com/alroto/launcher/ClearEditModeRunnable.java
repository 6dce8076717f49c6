/*
 * Runnable that, when run, clears the launcher's isLongClickEditMode flag through the Workspace it
 * was built with.
 */
package com.alroto.launcher;

final class ClearEditModeRunnable
    implements Runnable
{

    final Workspace workspace;

    ClearEditModeRunnable(Workspace workspace1)
    {
        workspace = workspace1;
    }

    public final void run()
    {
        workspace.mLauncher.isLongClickEditMode = false;
    }
}
