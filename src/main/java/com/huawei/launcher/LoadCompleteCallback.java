/*
 * Drops a finished task from the paged view's running tasks, and passes its page data to
 * access$300 only when the task was not cancelled.
 */
package com.huawei.launcher;

final class LoadCompleteCallback
  implements AsyncTaskCallback
{
  final EditModePagedView pagedView;
  
  LoadCompleteCallback(EditModePagedView editModePagedView)
  {
    pagedView = editModePagedView;
  }
  
  @Override
  public final void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data)
  {
    pagedView.mRunningTasks.remove(task);
    if (!task.isCancelled()) {
      EditModePagedView.access$300(pagedView, data);
    }
  }
}
