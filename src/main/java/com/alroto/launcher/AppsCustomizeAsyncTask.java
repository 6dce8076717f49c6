package com.alroto.launcher;

import android.os.AsyncTask;

/**
 * Loads a page's previews in the background with the page data's first step, then applies them
 * on the main thread with its second.
 */
class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        params[0].doInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        result.postExecuteCallback.run(this, result);
    }
}
