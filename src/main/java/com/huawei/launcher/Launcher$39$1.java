/*
 * One-shot task that removes the given draw listener from the workspace's ViewTreeObserver, doing
 * nothing if the workspace or its observer is null.
 */
package com.huawei.launcher;

import android.view.ViewTreeObserver;

final class Launcher$39$1 implements Runnable {
  final /* synthetic */ Launcher$39 this$1;
  
  final /* synthetic */ ViewTreeObserver.OnDrawListener val$listener;
  
  Launcher$39$1(final Launcher$39 this$1, final ViewTreeObserver.OnDrawListener val$listener) {
    this.this$1 = this$1;
    this.val$listener = val$listener;
  }
  
  @Override
  public final void run() {
    if (this.this$1.this$0.mWorkspace != null && this.this$1.this$0.mWorkspace.getViewTreeObserver() != null) {
      // This runs as a posted task instead of inside onDraw, because ViewTreeObserver does not
      // allow removing a draw listener while it is dispatching onDraw.
      this.this$1.this$0.mWorkspace.getViewTreeObserver().removeOnDrawListener(this.val$listener);
    }
  }
}
