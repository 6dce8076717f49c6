/*
 * Page-load callback that waits a fixed number of milliseconds, then runs the owner's page load
 * for the given task and page data.
 */
package com.alroto.launcher;

final class DelayedPageLoadCallback implements AsyncTaskCallback {
    final EditModePagedView owner;
    final int sleepMs;

    DelayedPageLoadCallback(EditModePagedView editPage, int delayMs) {
        owner = editPage;
        sleepMs = delayMs;
    }

    @Override
    public void run(AppsCustomizeAsyncTask task,
            AsyncTaskPageData data) {
        try {
            try {
                // An interruption only cuts the wait short and is otherwise ignored.
                Thread.sleep(sleepMs);
            } catch (Exception e) {
            }
            EditModePagedView.runPageLoad(owner, task, data);
        } finally {
            // This runs even if the load throws, so a cancelled task's page data is always cleaned
            // up.
            if (task.isCancelled()) {
                data.cleanup(true);
            }
        }
    }
}
