/*
 * Click handler that switches the workspace it was built with into overview mode, ignoring which
 * view was clicked.
 */
package com.huawei.launcher;

import android.view.View;

final class OverviewClickListener
  implements View.OnClickListener
{
  final Workspace workspace;

  OverviewClickListener(Workspace workspace)
  {
    this.workspace = workspace;
  }

  @Override
  public final void onClick(View view)
  {
    this.workspace.enterOverviewMode();
  }
}
