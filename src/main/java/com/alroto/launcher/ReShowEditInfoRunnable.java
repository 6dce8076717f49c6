/*
 * Runnable that re-shows the launcher's current edit-item info when run, and does nothing if the
 * launcher has none.
 */
package com.alroto.launcher;

final class ReShowEditInfoRunnable
    implements Runnable
{

    final Workspace workspace;

    ReShowEditInfoRunnable(Workspace workspace1)
    {
        workspace = workspace1;
    }

    public final void run()
    {
        if(workspace.mLauncher.getEditItemInfo() != null)
            workspace.mLauncher.getEditItemInfo().reShow();
    }
}
