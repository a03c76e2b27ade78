/*
 * Task that starts ClearAdDialogActivity.runBoostTask only when the Launcher has window focus, is
 * not in vertical-bar layout, and SettingData.shouldShowAd allows the
 * ad_enter_set_popup_afthour_0100 slot.
 */
package com.huawei.launcher;

import android.content.Context;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.widget.ClearAdDialogActivity;

final class Launcher$4$2 implements Runnable {
	final /* synthetic */Launcher$4 this$1;
	final /* synthetic */Context val$context;

	Launcher$4$2(final Launcher$4 this$1, final Context val$context) {
		this.this$1 = this$1;
		this.val$context = val$context;
	}

	@Override
	public final void run() {
		// Focus and layout are checked when the task runs, not when it is created, so changes made
		// in between are respected.
		if (this.this$1.this$0.mHasFocus && !this.this$1.this$0.isVerticalBarLayout) {
			final boolean shouldShowAd = SettingData.shouldShowAd(this.val$context, "ad_enter_set_popup_afthour_0100");
			if (shouldShowAd) {
				ClearAdDialogActivity.runBoostTask();
			}
		}
	}
}
