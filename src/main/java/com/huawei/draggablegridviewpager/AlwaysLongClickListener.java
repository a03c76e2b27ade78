/*
 * Long-click handler for the sort grid whose only action is to return true, so every long click is
 * reported as consumed.
 */
package com.huawei.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class AlwaysLongClickListener implements AdapterView.OnItemLongClickListener
{
  final DraggableGridViewPagerTestActivity activity;

  AlwaysLongClickListener(DraggableGridViewPagerTestActivity sortActivity)
  {
    this.activity = sortActivity;
  }

  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    return true;
  }
}
