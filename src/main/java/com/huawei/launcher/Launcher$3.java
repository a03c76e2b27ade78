/*
 * Looks for the add-app shortcut and pins the add-app tip view above it. It scans the container's
 * children for the first ShortcutInfo whose intent URI has a lowercased scheme equal to
 * Launcher.URI_SCHEMA and a lowercased host equal to add_app_icon. The tip view is inflated once
 * and kept in mAddAppTipView, so later runs reuse it. When the tip is first attached, the
 * KEY_FISRT_SHOW_ADD_ICON_TIP preference is written false.
 */
package com.huawei.launcher;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

final class Launcher$3 implements Runnable {
	final /* synthetic */Launcher this$0;
	final /* synthetic */CellLayout val$layoutParent;
	final /* synthetic */ViewGroup val$shortcutAndWidgetContainer;

	Launcher$3(final Launcher this$0, final ViewGroup val$shortcutAndWidgetContainer,
			final CellLayout val$layoutParent) {
		this.this$0 = this$0;
		this.val$shortcutAndWidgetContainer = val$shortcutAndWidgetContainer;
		this.val$layoutParent = val$layoutParent;
	}

	@Override
	public final void run() {
		final int childCount = this.val$shortcutAndWidgetContainer.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			final Object tag = this.val$shortcutAndWidgetContainer.getChildAt(i).getTag();
			if (tag instanceof ShortcutInfo) {
				final ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
				if (shortcutInfo.intent != null) {
					final Uri data = shortcutInfo.intent.getData();
					if (data != null) {
						final String host = data.getHost();
						final String scheme = data.getScheme();
						// A shortcut with no host or no scheme is skipped, and the scan moves on
						// to the next child.
						if (host == null) {
							continue;
						}
						if (scheme == null) {
							continue;
						}
						if (!TextUtils.equals(scheme.toLowerCase(),
								Launcher.URI_SCHEMA)) {
							continue;
						}
						if (!TextUtils.equals(host.toLowerCase(),
								"add_app_icon")) {
							continue;
						}
						if (this.this$0.mAddAppTipView == null) {
							// Inflated with a null parent, so the view has no layout params until
							// it is placed below.
							this.this$0.mAddAppTipView = LayoutInflater.from(
									this.this$0).inflate(
									com.huaweilauncher.nova3e.launchemfortheme.R.layout.desktop_add_icon_tip_view, null);
						}
						// Every matching run sets a new close listener, which replaces the
						// previous one.
						this.this$0.mAddAppTipView.setLongClickable(false);
						((ImageView) this.this$0.mAddAppTipView
								.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.iv_close))
								.setOnClickListener(new Launcher$3$1(this));
						// The parent check keeps the tip from being added twice when it is already
						// attached.
						if (this.this$0.mAddAppTipView.getParent() == null) {
							// The tip starts at the shortcut's column, one row above it, and spans
							// 3 cells by 1; a shortcut at cell (1, 2) gives a tip over columns 1
							// to 3 of row 1.
							this.val$layoutParent.addViewToCellLayout(
									this.this$0.mAddAppTipView,
									-1,
									-1,
									new CellLayout$LayoutParams(shortcutInfo.cellX,
											shortcutInfo.cellY - 1, 3, 1), false);
							// commit writes the preference synchronously on the calling thread.
							this.this$0.mSharedPrefs
									.edit()
									.putBoolean(
											this.this$0.KEY_FISRT_SHOW_ADD_ICON_TIP,
											false).commit();
						}
						// The method returns after the first matching shortcut even if the tip was
						// already attached, so each run handles at most one tip.
						return;
					}
				}
			}
		}
	}
}
