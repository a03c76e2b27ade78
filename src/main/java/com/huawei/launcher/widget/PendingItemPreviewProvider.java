/*
 * Drag preview provider built from the dragged view, which goes to the base class, plus a pending
 * item's add info and a preview bitmap, both held in final fields.
 */
package com.huawei.launcher.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.huawei.launcher.PendingAddItemInfo;
import com.huawei.launcher.graphics.DragPreviewProvider;

public final class PendingItemPreviewProvider
  extends DragPreviewProvider
{
  private final PendingAddItemInfo mAddInfo;
  private final Bitmap mPreviewBitmap;
  
  public PendingItemPreviewProvider(View view, PendingAddItemInfo addInfo, Bitmap previewBitmap)
  {
    super(view);
    this.mAddInfo = addInfo;
    this.mPreviewBitmap = previewBitmap;
  }
}
