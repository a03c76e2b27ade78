/*
 * Creates the host view for the widget id bound by WidgetBindRunnable and attaches it to the drag
 * layer. It acts only when mWidgetCleanupState is 1, then stores the view in the pending info and
 * advances the state to 2, so a second run does nothing.
 */
package com.huawei.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import com.huawei.launcher.widget.PendingAddWidgetInfo;

final class WidgetViewCreateRunnable
  implements Runnable
{
  final EditModePagedView pagedView;
  final AppWidgetProviderInfo providerInfo;
  final PendingAddWidgetInfo info;
  
  WidgetViewCreateRunnable(EditModePagedView editModePagedView, AppWidgetProviderInfo appWidgetProviderInfo, PendingAddWidgetInfo pendingInfo)
  {
    pagedView = editModePagedView;
    providerInfo = appWidgetProviderInfo;
    info = pendingInfo;
  }
  
  @Override
  public final void run()
  {
    if (pagedView.mWidgetCleanupState == 1)
    {
      AppWidgetHostView hostView = pagedView.mLauncher.getAppWidgetHost().createView(pagedView.getContext(), pagedView.mWidgetLoadingId, providerInfo);
      info.boundWidget = hostView;
      pagedView.mWidgetCleanupState = 2;
      // INVISIBLE: the view takes its estimated size but is not shown.
      hostView.setVisibility(View.INVISIBLE);
      // The size is the workspace's estimate for the widget's spans; the view sits at 0,0 with a
      // custom position on the drag layer.
      int[] size = pagedView.mLauncher.mWorkspace.estimateItemSize(info.spanX, info.spanY, false);
      DragLayer.LayoutParams layoutParams = new DragLayer.LayoutParams(size[0], size[1]);
      layoutParams.y = 0;
      layoutParams.x = 0;
      layoutParams.customPosition = true;
      hostView.setLayoutParams(layoutParams);
      pagedView.mLauncher.getDragLayer().addView(hostView);
    }
  }
}
