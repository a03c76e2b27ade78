package com.huawei.launcher;

import android.view.View;

final class Launcher$27 implements View.OnClickListener {
  final /* synthetic */ Launcher this$0;
  private final Launcher$27$1 launcher$27$1;
  
  Launcher$27(final Launcher this$0) {
    this.this$0 = this$0;
    this.launcher$27$1 = new Launcher$27$1(this);
  }
  
  public final void onClick(final View view) {
    final Launcher$27$1 openEditPane = this.launcher$27$1;
    // The decor view must be attached to a window; otherwise getHandler() returns null and this
    // line throws.
    this.this$0.getWindow().getDecorView().getHandler().removeCallbacks(openEditPane);
    // Opens the edit pane through Launcher$27$1 after Launcher.SCALE_ANIMATION_DELAYED milliseconds
    // rather than at once.
    this.this$0.getWindow().getDecorView().getHandler().postDelayed(openEditPane, Launcher.SCALE_ANIMATION_DELAYED);
  }
}
