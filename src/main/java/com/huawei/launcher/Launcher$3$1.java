/*
 * Close-button listener for the add-app tip: it removes the tip from the CellLayout captured by
 * Launcher$3, but only while the tip's parent is a ShortcutAndWidgetContainer.
 */
package com.huawei.launcher;

import android.view.View;

final class Launcher$3$1 implements View.OnClickListener {
  final /* synthetic */ Launcher$3 this$1;
  
  Launcher$3$1(final Launcher$3 this$1) {
    this.this$1 = this$1;
  }
  
  public final void onClick(final View view) {
    if (this.this$1.this$0.mAddAppTipView.getParent() != null && this.this$1.this$0.mAddAppTipView.getParent() instanceof ShortcutAndWidgetContainer) {
      this.this$1.val$layoutParent.removeView(this.this$1.this$0.mAddAppTipView);
    }
  }
}
