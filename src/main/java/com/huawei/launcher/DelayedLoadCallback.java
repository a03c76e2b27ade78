/*
 * Waits sleepMs, then passes the task and page data to EditModePagedView.access$200.
 */
package com.huawei.launcher;

final class DelayedLoadCallback
  implements AsyncTaskCallback
{
  final EditModePagedView pagedView;
  final int sleepMs;
  
  DelayedLoadCallback(EditModePagedView editModePagedView, int sleepMillis)
  {
    pagedView = editModePagedView;
    sleepMs = sleepMillis;
  }
  
  @Override
  public final void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data)
  {
    try
    {
      try
      {
        // Any exception from the sleep, including interruption, is swallowed and the work still
        // runs.
        Thread.sleep(sleepMs);
      }
      catch (Exception e) {}
      EditModePagedView.access$200(pagedView, task, data);
      return;
    }
    finally
    {
      // Runs even if access$200 throws, so cancelled data is always cleaned up.
      if (task.isCancelled()) {
        data.cleanup(true);
      }
    }
  }
}
