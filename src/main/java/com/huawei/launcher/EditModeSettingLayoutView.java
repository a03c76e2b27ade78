/*
 * A LinearLayout used as a Page that always reports zero page children and ignores requests to
 * remove its page views.
 */
package com.huawei.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditModeSettingLayoutView
  extends LinearLayout
  implements Page
{
  public EditModeSettingLayoutView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  public final int getPageChildCount()
  {
    return 0;
  }
  
  @Override
  public final void removeAllViewsOnPage() {}
}
