package com.huawei.launcher;

/** A step of a preview-loading task: its background work, or what follows on the main thread. */
interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
