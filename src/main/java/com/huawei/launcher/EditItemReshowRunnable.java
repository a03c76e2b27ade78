/*
 * Runnable that re-shows the launcher's current edit item when it runs, and does nothing if the
 * launcher has none.
 */
package com.huawei.launcher;

final class EditItemReshowRunnable
  implements Runnable
{
  final Workspace workspace;

  EditItemReshowRunnable(Workspace workspace)
  {
    this.workspace = workspace;
  }

  @Override
  public final void run()
  {
    if (this.workspace.mLauncher.getEditItemInfo() != null)
      this.workspace.mLauncher.getEditItemInfo().reShow();
  }
}
