/*
 * Runnable that, when run, calls startSettings on the Launcher reached through its enclosing
 * Launcher$28.
 */
package com.huawei.launcher;

final class Launcher$28$1 implements Runnable {
  final /* synthetic */ Launcher$28 this$1;
  
  Launcher$28$1(final Launcher$28 this$1) {
    this.this$1 = this$1;
  }
  
  @Override
  public final void run() {
    this.this$1.this$0.startSettings();
  }
}
