package com.huawei.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class AlwaysLongClickListener implements AdapterView.OnItemLongClickListener
{
  final DraggableGridViewPagerTestActivity activity;

  AlwaysLongClickListener(DraggableGridViewPagerTestActivity paramDraggableGridViewPagerTestActivity)
  {
    this.activity = paramDraggableGridViewPagerTestActivity;
  }

  /**
   * Returning true marks every long press as consumed, so no further long-click handling runs.
   */
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    return true;
  }
}
