package com.huawei.draggablegridviewpager;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
  final DraggableGridViewPagerTestActivity activity;

  CancelClickListener(DraggableGridViewPagerTestActivity paramDraggableGridViewPagerTestActivity)
  {
    this.activity = paramDraggableGridViewPagerTestActivity;
  }

  /**
   * Finishes without writing changedApps, so drag edits are discarded.
   */
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
