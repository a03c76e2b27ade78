/*
 * Draw listener that acts only on the first draw: it schedules mBuildLayersRunnable 500 ms later
 * and posts Launcher$39$1 to detach itself.
 */
package com.huawei.launcher;

import android.view.ViewTreeObserver;

final class Launcher$39 implements ViewTreeObserver.OnDrawListener {
	final /* synthetic */Launcher this$0;

	/**
	 * Blocks repeat work on any draws that arrive before the posted removal runs.
	 */
	private boolean mStarted;

	Launcher$39(final Launcher this$0) {
		this.this$0 = this$0;
		this.mStarted = false;
	}

	public final void onDraw() {
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.this$0.mWorkspace != null) {
				this.this$0.mWorkspace.postDelayed(
						this.this$0.mBuildLayersRunnable, 500L);
				this.this$0.mWorkspace.post(new Launcher$39$1(this, this));
			}
		}
	}
}
