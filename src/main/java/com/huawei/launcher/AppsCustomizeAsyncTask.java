package com.huawei.launcher;

import android.os.AsyncTask;

/** Makes the previews of one page of the edit pane off the main thread, then hands them back. */
final class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    final int page;

    AppsCustomizeAsyncTask(int page) {
        this.page = page;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        params[0].doInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        result.postExecuteCallback.run(this, result);
    }

    /** A cancelled task still hands its page back, so it leaves the running list. */
    @Override
    protected void onCancelled(AsyncTaskPageData result) {
        if (result != null) {
            result.postExecuteCallback.run(this, result);
        }
    }
}
