package com.huawei.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.http.EventReporter;
import com.huawei.widget.freestyle.util.FreeStyleWidgetConstants;
import com.huawei.widget.rahmen.RahmenWidgetHostView;
import com.huawei.widget.search.SearchWidgetConstants;

/**
 * Finishes adding a pending custom widget when the widget's own screen replies with a broadcast.
 */
final class KKWidgetReceiver
  extends BroadcastReceiver
{
  final EditModePagedView pagedView;
  
  KKWidgetReceiver(EditModePagedView paramEditModePagedView)
  {
    pagedView = paramEditModePagedView;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // A null intent is ignored.
    if (paramIntent != null)
    {
      String str = paramIntent.getAction();
      int i;
      if (TextUtils.equals(str, RahmenWidgetHostView.ACTION_SELECT_RAHMEN_TO_PHOTO))
      {
        i = paramIntent.getIntExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, RahmenWidgetHostView.INVALID_ID);
        boolean bool6 = paramIntent.getBooleanExtra(RahmenWidgetHostView.EXTRA_IS_DROP_WIDGET, false);
        // The reply's id must equal the provider's next new item id, so only a reply for the item
        // about to be created is accepted. The long id is cast to int for the compare.
        if ((i == (int)LauncherAppState.getLauncherProvider().getNextNewItemId()) && (pagedView.mPendingAddKKWidgetInfo != null))
        {
          int[] arrayOfInt3 = null;
          // On a drop, the widget goes to the workspace's current target cell; otherwise null is
          // passed as the cell.
          if (bool6) {
            arrayOfInt3 = pagedView.mLauncher.mWorkspace.mTargetCell;
          }
          // The photo picker opens only if the widget was created, but the pending info is cleared
          // and the event is reported either way.
          if (pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, arrayOfInt3)) {
            RahmenWidgetHostView.launchSelectPhoto(pagedView.mLauncher, i);
          }
          pagedView.mPendingAddKKWidgetInfo = null;
          EventReporter.reportEventWithType(pagedView.mLauncher, "Widget", "Add frame widget");
        }
      }
      else if (TextUtils.equals(str, "com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"))
      {
        // A missing id extra gives -1, which matches only if the next item id is also -1.
        i = paramIntent.getIntExtra("appWidgetId", -1);
        boolean bool5 = paramIntent.getBooleanExtra(FreeStyleWidgetConstants.EXTRA_IS_DROP_WIDGET, false);
        if ((i == (int)LauncherAppState.getLauncherProvider().getNextNewItemId()) && (pagedView.mPendingAddKKWidgetInfo != null))
        {
          int[] arrayOfInt2 = null;
          if (bool5) {
            arrayOfInt2 = pagedView.mLauncher.mWorkspace.mTargetCell;
          }
          pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, arrayOfInt2);
          pagedView.mPendingAddKKWidgetInfo = null;
          EventReporter.reportEventWithType(pagedView.mLauncher, "Widget", "Add free style widget");
        }
      }
      else if (TextUtils.equals(str, "action_clock_view_update"))
      {
        // This reply carries no widget id, so any pending info is consumed without an id check.
        boolean bool4 = paramIntent.getBooleanExtra("extra_is_drop_widget", false);
        if (pagedView.mPendingAddKKWidgetInfo != null)
        {
          int[] arrayOfInt1 = null;
          if (bool4) {
            arrayOfInt1 = pagedView.mLauncher.mWorkspace.mTargetCell;
          }
          pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, arrayOfInt1);
          pagedView.mPendingAddKKWidgetInfo = null;
          EventReporter.reportEventWithType(pagedView.mLauncher, "Widget", "Add kk clock widget");
        }
      }
      else if (TextUtils.equals(str, "action_create_search_widget_view"))
      {
        i = paramIntent.getIntExtra("appWidgetId", -1);
        boolean bool3 = paramIntent.getBooleanExtra(SearchWidgetConstants.EXTRA_IS_DROP_WIDGET, false);
        // Here the id is checked before the pending info, and no event is reported.
        if (i == (int)LauncherAppState.getLauncherProvider().getNextNewItemId())
        {
          int[] arrayOfInt = null;
          if (bool3) {
            arrayOfInt = pagedView.mLauncher.mWorkspace.mTargetCell;
          }
          if (pagedView.mPendingAddKKWidgetInfo != null)
          {
            pagedView.createCustomWidget(pagedView.mPendingAddKKWidgetInfo.info, pagedView.mPendingAddKKWidgetInfo, arrayOfInt);
            pagedView.mPendingAddKKWidgetInfo = null;
          }
        }
      }
    }
  }
}
