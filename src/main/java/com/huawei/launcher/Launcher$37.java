/*
 * Named thread that frees one app widget id by calling mAppWidgetHost.deleteAppWidgetId away from
 * the calling thread; the id is fixed when the thread is built.
 */
package com.huawei.launcher;

final class Launcher$37 extends Thread {
	final /* synthetic */Launcher this$0;

	final /* synthetic */int val$appWidgetId;

	Launcher$37(final Launcher this$0, final String threadName, final int val$appWidgetId) {
		super(threadName);
		this.this$0 = this$0;
		this.val$appWidgetId = val$appWidgetId;
	}

	@Override
	public final void run() {
		this.this$0.mAppWidgetHost.deleteAppWidgetId(this.val$appWidgetId);
	}
}
