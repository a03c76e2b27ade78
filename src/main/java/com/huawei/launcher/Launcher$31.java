/*
 * Long-click listener that calls Launcher.access$3500 on the outer Launcher and returns false, so
 * the long click is not consumed.
 */
package com.huawei.launcher;

import android.view.View;

final class Launcher$31 implements View.OnLongClickListener {
	final /* synthetic */Launcher this$0;

	Launcher$31(final Launcher this$0) {
		this.this$0 = this$0;
	}

	public final boolean onLongClick(final View view) {
		Launcher.access$3500(this.this$0);
		return false;
	}
}
