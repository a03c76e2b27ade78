package com.huawei.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener
{
  final DraggableGridViewPagerTestActivity activity;

  NoOpItemClickListener(DraggableGridViewPagerTestActivity paramDraggableGridViewPagerTestActivity)
  {
    this.activity = paramDraggableGridViewPagerTestActivity;
  }

  /**
   * Item clicks have no effect on this screen.
   */
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }
}
