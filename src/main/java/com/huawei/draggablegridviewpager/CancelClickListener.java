/*
 * Closes the sort activity on click without writing the queued entries, so the caller gets the
 * default canceled result.
 */
package com.huawei.draggablegridviewpager;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
  final DraggableGridViewPagerTestActivity activity;

  CancelClickListener(DraggableGridViewPagerTestActivity sortActivity)
  {
    this.activity = sortActivity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
