/*
 * Finishes a page load: the task always leaves the owner's running list, but its results are
 * applied only if it was not cancelled.
 */
package com.alroto.launcher;

final class PageApplyCallback implements AsyncTaskCallback {
    final EditModePagedView owner;

    PageApplyCallback(EditModePagedView editPage) {
        owner = editPage;
    }

    @Override
    public final void run(AppsCustomizeAsyncTask task,
            AsyncTaskPageData data) {
        owner.mRunningTasks.remove(task);
        if (!task.isCancelled()) {
            EditModePagedView.finishPageLoad(owner, data);
        }
    }
}
