package com.huawei.launcher;

/**
 * Waits sleepMs before loading the page, then cleans up the page data if the task was cancelled.
 */
final class DelayedLoadCallback
  implements AsyncTaskCallback
{
  final EditModePagedView pagedView;
  final int sleepMs;
  
  DelayedLoadCallback(EditModePagedView paramEditModePagedView, int paramInt)
  {
    pagedView = paramEditModePagedView;
    sleepMs = paramInt;
  }
  
  @Override
  public final void run(AppsCustomizeAsyncTask paramAppsCustomizeAsyncTask, AsyncTaskPageData paramAsyncTaskPageData)
  {
    try
    {
      try
      {
        // An interrupt or other exception only cuts the wait short; loading still goes ahead.
        Thread.sleep(sleepMs);
      }
      catch (Exception localException) {}
      EditModePagedView.access$200(pagedView, paramAppsCustomizeAsyncTask, paramAsyncTaskPageData);
      return;
    }
    finally
    {
      // The finally block runs after success or a thrown error, so a cancelled task's data is
      // always cleaned up.
      if (paramAppsCustomizeAsyncTask.isCancelled()) {
        paramAsyncTaskPageData.cleanup(true);
      }
    }
  }
}
