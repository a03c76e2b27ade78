package com.huawei.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import com.huawei.launcher.widget.PendingAddWidgetInfo;

/**
 * Creates the host view for a widget bound by WidgetBindRunnable and adds it, invisible, to the
 * drag layer.
 */
final class WidgetViewCreateRunnable
  implements Runnable
{
  final EditModePagedView pagedView;
  final AppWidgetProviderInfo providerInfo;
  final PendingAddWidgetInfo info;
  
  WidgetViewCreateRunnable(EditModePagedView paramEditModePagedView, AppWidgetProviderInfo paramAppWidgetProviderInfo, PendingAddWidgetInfo paramPendingAddWidgetInfo)
  {
    pagedView = paramEditModePagedView;
    providerInfo = paramAppWidgetProviderInfo;
    info = paramPendingAddWidgetInfo;
  }
  
  @Override
  public final void run()
  {
    // Does nothing unless the bind succeeded (state 1).
    if (pagedView.mWidgetCleanupState == 1)
    {
      AppWidgetHostView localAppWidgetHostView = pagedView.mLauncher.getAppWidgetHost().createView(pagedView.getContext(), pagedView.mWidgetLoadingId, providerInfo);
      info.boundWidget = localAppWidgetHostView;
      // State 2 marks that a view now exists for the allocated id.
      pagedView.mWidgetCleanupState = 2;
      // INVISIBLE: the view takes its estimated size but is not shown.
      localAppWidgetHostView.setVisibility(View.INVISIBLE);
      int[] arrayOfInt = pagedView.mLauncher.mWorkspace.estimateItemSize(info.spanX, info.spanY, false);
      DragLayer.LayoutParams localLayoutParams = new DragLayer.LayoutParams(arrayOfInt[0], arrayOfInt[1]);
      // The view is placed at the drag layer's top-left corner.
      localLayoutParams.y = 0;
      localLayoutParams.x = 0;
      localLayoutParams.customPosition = true;
      localAppWidgetHostView.setLayoutParams(localLayoutParams);
      pagedView.mLauncher.getDragLayer().addView(localAppWidgetHostView);
    }
  }
}
