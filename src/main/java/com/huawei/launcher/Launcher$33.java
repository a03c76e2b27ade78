/*
 * Dialog click handler that hides the desktop search bar. It saves the show-search-bar setting as
 * false, asks the Launcher to reset the search bar and workspace, reports
 * click_desktop_search_remove, and then dismisses the dialog.
 */
package com.huawei.launcher;

import android.view.View;

import com.huawei.http.EventReporter;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;

final class Launcher$33 implements View.OnClickListener {
  final /* synthetic */ Launcher this$0;
  
  final /* synthetic */ MaterialDialog val$dialog;
  
  Launcher$33(final Launcher this$0, final MaterialDialog val$dialog) {
    this.this$0 = this$0;
    this.val$dialog = val$dialog;
  }
  
  public final void onClick(final View view) {
    SettingData.setShowSearchBar(this.this$0.getApplicationContext(), false);
    this.this$0.resetSearcherBarAndResetWorkspace();
    EventReporter.reportEvent(this.this$0.getApplicationContext(), "click_desktop_search_remove");
    this.val$dialog.dismiss();
  }
}
