/*
 * Click handler that has the workspace it was built with add an empty screen before its special
 * screen, whatever view was clicked.
 */
package com.huawei.launcher;

import android.view.View;

final class AddEmptyScreenClickListener
  implements View.OnClickListener
{
  final Workspace workspace;

  AddEmptyScreenClickListener(Workspace workspace)
  {
    this.workspace = workspace;
  }

  @Override
  public final void onClick(View view)
  {
    this.workspace.addEmptyScreenBeforeSpecialScreen();
  }
}
