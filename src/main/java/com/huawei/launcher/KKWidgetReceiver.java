/*
 * Completes a pending custom widget add when a broadcast reports that the widget is ready. Each of
 * the four actions reads a drop flag, and three of them also read a widget id that must equal the
 * provider's next new item id. The pending info held on the paged view supplies what to create. A
 * drop places the widget at the workspace's target cell; otherwise a null cell is passed. The
 * pending info is cleared after each creation, so a repeated broadcast does nothing.
 */
package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.http.EventReporter;
import com.huawei.widget.freestyle.util.FreeStyleWidgetConstants;
import com.huawei.widget.rahmen.RahmenWidgetHostView;
import com.huawei.widget.search.SearchWidgetConstants;

final class KKWidgetReceiver
  extends BroadcastReceiver
{
  final EditModePagedView pagedView;
  
  KKWidgetReceiver(EditModePagedView editModePagedView)
  {
    pagedView = editModePagedView;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // A null intent is ignored.
    if (intent != null)
    {
      String action = intent.getAction();
      int widgetId;
      if (TextUtils.equals(action, RahmenWidgetHostView.ACTION_SELECT_RAHMEN_TO_PHOTO))
      {
        widgetId = intent.getIntExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, RahmenWidgetHostView.INVALID_ID);
        boolean isDrop = intent.getBooleanExtra(RahmenWidgetHostView.EXTRA_IS_DROP_WIDGET, false);
        // Both an id match and pending info are required; the provider's long id is narrowed to
        // int for the comparison.
        if ((widgetId == (int)LauncherAppState.getLauncherProvider().getNextNewItemId()) && (pagedView.mPendingAddKKWidgetInfo != null))
        {
          int[] targetCell = null;
          if (isDrop) {
            targetCell = pagedView.mLauncher.mWorkspace.mTargetCell;
          }
          if (pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, targetCell)) {
            // Photo selection opens only when createCustomWidget reports success, but the pending
            // info is cleared and the event reported either way.
            RahmenWidgetHostView.launchSelectPhoto(pagedView.mLauncher, widgetId);
          }
          pagedView.mPendingAddKKWidgetInfo = null;
          EventReporter.reportEventWithType(pagedView.mLauncher, "Widget", "Add frame widget");
        }
      }
      else if (TextUtils.equals(action, "com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"))
      {
        // Same flow as the frame widget but without the photo step; a missing id extra reads as
        // -1.
        widgetId = intent.getIntExtra("appWidgetId", -1);
        boolean isDrop = intent.getBooleanExtra(FreeStyleWidgetConstants.EXTRA_IS_DROP_WIDGET, false);
        if ((widgetId == (int)LauncherAppState.getLauncherProvider().getNextNewItemId()) && (pagedView.mPendingAddKKWidgetInfo != null))
        {
          int[] targetCell = null;
          if (isDrop) {
            targetCell = pagedView.mLauncher.mWorkspace.mTargetCell;
          }
          pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, targetCell);
          pagedView.mPendingAddKKWidgetInfo = null;
          EventReporter.reportEventWithType(pagedView.mLauncher, "Widget", "Add free style widget");
        }
      }
      else if (TextUtils.equals(action, "action_clock_view_update"))
      {
        boolean isDrop = intent.getBooleanExtra("extra_is_drop_widget", false);
        // Clock updates skip the id check, so any such broadcast while an add is pending creates
        // the widget.
        if (pagedView.mPendingAddKKWidgetInfo != null)
        {
          int[] targetCell = null;
          if (isDrop) {
            targetCell = pagedView.mLauncher.mWorkspace.mTargetCell;
          }
          pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, targetCell);
          pagedView.mPendingAddKKWidgetInfo = null;
          EventReporter.reportEventWithType(pagedView.mLauncher, "Widget", "Add kk clock widget");
        }
      }
      else if (TextUtils.equals(action, "action_create_search_widget_view"))
      {
        widgetId = intent.getIntExtra("appWidgetId", -1);
        boolean isDrop = intent.getBooleanExtra(SearchWidgetConstants.EXTRA_IS_DROP_WIDGET, false);
        // Unlike the other branches, pending info is checked only after the id matches, it is
        // cleared only when present, and no event is reported.
        if (widgetId == (int)LauncherAppState.getLauncherProvider().getNextNewItemId())
        {
          int[] targetCell = null;
          if (isDrop) {
            targetCell = pagedView.mLauncher.mWorkspace.mTargetCell;
          }
          if (pagedView.mPendingAddKKWidgetInfo != null)
          {
            pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, targetCell);
            pagedView.mPendingAddKKWidgetInfo = null;
          }
        }
      }
    }
  }
}
