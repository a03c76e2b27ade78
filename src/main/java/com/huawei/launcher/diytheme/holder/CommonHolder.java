package com.huawei.launcher.diytheme.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Bare RecyclerView view holder that passes the given view to its base class and adds nothing.
 */
public final class CommonHolder
  extends RecyclerView.ViewHolder
{
  public CommonHolder(View view)
  {
    super(view);
  }
}
