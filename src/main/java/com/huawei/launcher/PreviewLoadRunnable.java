/*
 * Sizes and starts the loading of widget previews for one page of the paged view. The preview size
 * comes from the first widget already in the grid, or else from the given cell size. It is pushed
 * to the shared preview loader before loading. Loading then runs at once, is queued while a
 * transition runs, or is handed to access$800.
 */
package com.huawei.launcher;

import java.util.ArrayList;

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
  
  PreviewLoadRunnable(EditModePagedView editModePagedView, int width, int height, PagedViewGridLayout gridLayout, boolean loadNow, int pageIndex, ArrayList pageItems)
  {
    pagedView = editModePagedView;
    cellWidth = width;
    cellHeight = height;
    layout = gridLayout;
    immediate = loadNow;
    page = pageIndex;
    items = pageItems;
  }
  
  @Override
  public final void run()
  {
    int previewWidth = cellWidth;
    int previewHeight = cellHeight;
    // With an empty grid, the cell width and height serve as the preview size.
    if (layout.getChildCount() > 0)
    {
      int[] previewSize = ((PagedViewWidget)layout.getChildAt(0)).getPreviewSize();
      previewWidth = previewSize[0];
      previewHeight = previewSize[1];
    }
    pagedView.mWidgetPreviewLoader.setPreviewSize(previewWidth, previewHeight, pagedView.mWidgetSpacingLayout);
    if (immediate)
    {
      AsyncTaskPageData data = new AsyncTaskPageData(page, items, previewWidth, previewHeight, null, null, pagedView.mWidgetPreviewLoader);
      EditModePagedView.access$200(pagedView, null, data);
      EditModePagedView.access$300(pagedView, data);
    }
    else if (pagedView.mInTransition)
    {
      // Postpone until the transition has finished
      pagedView.mDeferredPrepareLoadWidgetPreviewsTasks.add(this);
    }
    else
    {
      EditModePagedView.access$800(pagedView, page, items, previewWidth, previewHeight);
    }
    // Runs on every branch, including when this runnable is queued.
    layout.setOnLayoutListener(null);
  }
}
