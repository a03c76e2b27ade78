/*
 * Item-click listener for a two-entry list: position 0 calls pickActionInLowSdk, position 1 calls
 * pickWidgetInLowSdk, and any other position is ignored.
 */
package com.huawei.launcher;

import android.view.View;
import android.widget.AdapterView;

final class Launcher$36 implements AdapterView.OnItemClickListener {
  final /* synthetic */ Launcher this$0;
  
  Launcher$36(final Launcher this$0) {
    this.this$0 = this$0;
  }
  
  public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
    if (position == 0) {
      this.this$0.pickActionInLowSdk();
      return;
    }
    if (position == 1) {
      this.this$0.pickWidgetInLowSdk();
    }
  }
}
