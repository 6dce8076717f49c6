package com.alroto.launcher;

/**
 * A step of loading a page of the add panel: the background part or the part applied after it.
 */
interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
