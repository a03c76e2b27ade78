package com.huawei.launcher.diytheme.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Bare RecyclerView view holder that stores the given view through its base class and nothing
 * else.
 */
public final class HeaderViewHolder
  extends RecyclerView.ViewHolder
{
  public HeaderViewHolder(View view)
  {
    super(view);
  }
}
