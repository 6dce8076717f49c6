/*
 * Runnable that, when run, asks the launcher's apps-customize content to refresh its apps view.
 */
package com.alroto.launcher;

final class RefreshAppsRunnable
    implements Runnable
{

    final Workspace workspace;

    RefreshAppsRunnable(Workspace workspace1)
    {
        workspace = workspace1;
    }

    public final void run()
    {
        workspace.mLauncher.mAppsCustomizeContent.refreshAppsView();
    }
}
