/*
 * Allocates a new app widget id on the launcher's host, stores it in the paged view, and tries to
 * bind the pending widget's provider to it. A successful bind sets mWidgetCleanupState to 1, which
 * WidgetViewCreateRunnable requires before it creates a view.
 */
package com.huawei.launcher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

import com.huawei.launcher.widget.PendingAddWidgetInfo;

final class WidgetBindRunnable
  implements Runnable
{
  final EditModePagedView pagedView;
  final Bundle options;
  final PendingAddWidgetInfo info;
  
  WidgetBindRunnable(EditModePagedView editModePagedView, Bundle widgetOptions, PendingAddWidgetInfo pendingInfo)
  {
    pagedView = editModePagedView;
    options = widgetOptions;
    info = pendingInfo;
  }
  
  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public final void run()
  {
    pagedView.mWidgetLoadingId = pagedView.mLauncher.getAppWidgetHost().allocateAppWidgetId();
    // Below Jelly Bean no bind is tried, so the id stays allocated and the state is unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      if (options == null)
      {
        if (AppWidgetManager.getInstance(pagedView.mLauncher).bindAppWidgetIdIfAllowed(pagedView.mWidgetLoadingId, info.componentName)) {
          pagedView.mWidgetCleanupState = 1;
        }
      }
      else if (AppWidgetManager.getInstance(pagedView.mLauncher).bindAppWidgetIdIfAllowed(pagedView.mWidgetLoadingId, info.componentName, options)) {
        pagedView.mWidgetCleanupState = 1;
      }
    }
  }
}
