package com.huawei.launcher;

import java.util.ArrayList;

/**
 * Sets the preview size for one page of widget items, then loads the previews at once, defers
 * them, or schedules them.
 */
final class PreviewLoadRunnable
  implements Runnable
{
  final EditModePagedView pagedView;
  final int cellWidth;
  final int cellHeight;
  final PagedViewGridLayout layout;
  final boolean immediate;
  final int page;
  final ArrayList items;
  
  PreviewLoadRunnable(EditModePagedView paramEditModePagedView, int paramInt1, int paramInt2, PagedViewGridLayout paramPagedViewGridLayout, boolean paramBoolean, int paramInt3, ArrayList paramArrayList)
  {
    pagedView = paramEditModePagedView;
    cellWidth = paramInt1;
    cellHeight = paramInt2;
    layout = paramPagedViewGridLayout;
    immediate = paramBoolean;
    page = paramInt3;
    items = paramArrayList;
  }
  
  @Override
  public final void run()
  {
    int i = cellWidth;
    int j = cellHeight;
    // If the page already holds a widget view, its real preview size replaces the cell size given
    // to the constructor.
    if (layout.getChildCount() > 0)
    {
      int[] previewSize = ((PagedViewWidget)layout.getChildAt(0)).getPreviewSize();
      i = previewSize[0];
      j = previewSize[1];
    }
    pagedView.mWidgetPreviewLoader.setPreviewSize(i, j, pagedView.mWidgetSpacingLayout);
    if (immediate)
    {
      AsyncTaskPageData localAsyncTaskPageData = new AsyncTaskPageData(page, items, i, j, null, null, pagedView.mWidgetPreviewLoader);
      // Immediate loading calls access$200 and access$300 on this thread with a null task.
      EditModePagedView.access$200(pagedView, null, localAsyncTaskPageData);
      EditModePagedView.access$300(pagedView, localAsyncTaskPageData);
    }
    else if (pagedView.mInTransition)
    {
      // Postpone until the transition has finished
      pagedView.mDeferredPrepareLoadWidgetPreviewsTasks.add(this);
    }
    else
    {
      EditModePagedView.access$800(pagedView, page, items, i, j);
    }
    // The layout listener is cleared on every path, including the deferred one.
    layout.setOnLayoutListener(null);
  }
}
