/*
 * Runnable that clears the long-click edit mode flag on the workspace's launcher when it runs.
 */
package com.huawei.launcher;

final class ClearLongClickEditModeRunnable
  implements Runnable
{
  final Workspace workspace;

  ClearLongClickEditModeRunnable(Workspace workspace)
  {
    this.workspace = workspace;
  }

  @Override
  public final void run()
  {
    this.workspace.mLauncher.isLongClickEditMode = false;
  }
}
