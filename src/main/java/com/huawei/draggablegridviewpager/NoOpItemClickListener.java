/*
 * Item click handler for the sort grid whose body is empty, so tapping an app does nothing.
 */
package com.huawei.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener
{
  final DraggableGridViewPagerTestActivity activity;

  NoOpItemClickListener(DraggableGridViewPagerTestActivity sortActivity)
  {
    this.activity = sortActivity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
  }
}
