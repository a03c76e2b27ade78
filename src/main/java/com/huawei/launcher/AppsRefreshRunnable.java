/*
 * Runnable that reaches through the workspace's launcher to refresh the apps-customize content's
 * apps view.
 */
package com.huawei.launcher;

final class AppsRefreshRunnable
  implements Runnable
{
  final Workspace workspace;

  AppsRefreshRunnable(Workspace workspace)
  {
    this.workspace = workspace;
  }

  @Override
  public final void run()
  {
    this.workspace.mLauncher.mAppsCustomizeContent.refreshAppsView();
  }
}
