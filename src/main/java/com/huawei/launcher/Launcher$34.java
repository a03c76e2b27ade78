/*
 * Dialog cancel handler: it reports click_desktop_search_cancel and dismisses the dialog, leaving
 * the search-bar setting as it was.
 */
package com.huawei.launcher;

import android.view.View;

import com.huawei.http.EventReporter;
import com.huawei.launcher.dialog.MaterialDialog;

final class Launcher$34 implements View.OnClickListener {
  final /* synthetic */ Launcher this$0;
  
  final /* synthetic */ MaterialDialog val$dialog;
  
  Launcher$34(final Launcher this$0, final MaterialDialog val$dialog) {
    this.this$0 = this$0;
    this.val$dialog = val$dialog;
  }
  
  public final void onClick(final View view) {
    EventReporter.reportEvent(this.this$0.getApplicationContext(), "click_desktop_search_cancel");
    this.val$dialog.dismiss();
  }
}
