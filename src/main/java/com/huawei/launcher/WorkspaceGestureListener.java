/*
 * Double-tap handler for the workspace that acts only when the workspace has flagged a tap on
 * empty space. With the double-tap gesture switched on it runs gesture action 7; otherwise it
 * opens the gestures preferences screen. The event is passed on to the default handling either
 * way.
 */
package com.huawei.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.huawei.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.huawei.launcher.util.GestureActionUtil;

final class WorkspaceGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final Workspace workspace;

  WorkspaceGestureListener(Workspace workspace)
  {
    this.workspace = workspace;
  }

  @Override
  public final boolean onDoubleTap(MotionEvent event)
  {
    if (this.workspace.mTabEmptySpace)
    {
      if (Workspace.mDoubleTapGestureOn)
        GestureActionUtil.startGestureAction(7, this.workspace.mLauncher);
      else
        GestureAndButtonsPrefActivity.startPrefActivity(this.workspace.mLauncher);
    }
    return super.onDoubleTap(event);
  }
}
