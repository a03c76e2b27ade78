package com.huawei.launcher;

/**
 * Removes the finished task from the running list, even if it was cancelled, and applies its
 * result only if it was not.
 */
final class LoadCompleteCallback
  implements AsyncTaskCallback
{
  final EditModePagedView pagedView;
  
  LoadCompleteCallback(EditModePagedView paramEditModePagedView)
  {
    pagedView = paramEditModePagedView;
  }
  
  @Override
  public final void run(AppsCustomizeAsyncTask paramAppsCustomizeAsyncTask, AsyncTaskPageData paramAsyncTaskPageData)
  {
    pagedView.mRunningTasks.remove(paramAppsCustomizeAsyncTask);
    if (!paramAppsCustomizeAsyncTask.isCancelled()) {
      EditModePagedView.access$300(pagedView, paramAsyncTaskPageData);
    }
  }
}
