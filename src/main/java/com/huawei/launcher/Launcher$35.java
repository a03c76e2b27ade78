/*
 * Click listener that marks the clicked view as selected, shows the home-target label and calls
 * mWorkspace.setDefaultPage.
 */
package com.huawei.launcher;

import android.view.View;
import android.widget.TextView;

final class Launcher$35 implements View.OnClickListener {
  final /* synthetic */ Launcher this$0;
  
  final /* synthetic */ TextView val$home_target_text;
  
  Launcher$35(final Launcher this$0, final TextView val$home_target_text) {
    this.this$0 = this$0;
    this.val$home_target_text = val$home_target_text;
  }
  
  public final void onClick(final View view) {
    // A click on a view that is already selected does nothing, so setDefaultPage is not called
    // again.
    if (!view.isSelected()) {
      view.setSelected(true);
      this.val$home_target_text.setVisibility(View.VISIBLE);
      this.this$0.mWorkspace.setDefaultPage();
    }
  }
}
