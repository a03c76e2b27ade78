/*
 * Click listener that opens settings after a delay, using a single Launcher$28$1 that it creates
 * once and reuses.
 */
package com.huawei.launcher;

import android.view.View;

final class Launcher$28 implements View.OnClickListener {
  final /* synthetic */ Launcher this$0;
  private final Launcher$28$1 launcher$28$1;
  
  Launcher$28(final Launcher this$0) {
    this.this$0 = this$0;
    this.launcher$28$1 = new Launcher$28$1(this);
  }
  
  public final void onClick(final View view) {
    final Launcher$28$1 openSettings = this.launcher$28$1;
    // Cancelling before reposting means rapid clicks restart the Launcher.SCALE_ANIMATION_DELAYED
    // wait, so only one settings launch stays queued.
    this.this$0.getWindow().getDecorView().getHandler().removeCallbacks(openSettings);
    this.this$0.getWindow().getDecorView().getHandler().postDelayed(openSettings, Launcher.SCALE_ANIMATION_DELAYED);
  }
}
