/*
 * Handles taps on the slots of a free-style widget according to the owner's mode. In mode 0, any
 * tap opens the app picker for that slot. In mode 1, a slot that holds a component launches that
 * app, and an empty slot opens the picker.
 */
package com.huawei.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.huawei.launcher.AppsSelectActivity;

import java.util.ArrayList;
import java.util.List;

final class FreeStyleClickListener implements View.OnClickListener {
	final FreeStyleWidget owner;

	FreeStyleClickListener(FreeStyleWidget owns) {
		this.owner = owns;
	}

	@Override
	public final void onClick(View v) {
		// The tapped view's id is used as the slot position handed to the picker, so slot views
		// must carry their index as their id.
		int pos = v.getId();
		List list;
		// Any mode other than 0 or 1 makes a tap do nothing.
		switch (this.owner.mType) {
		case 0:
			list = this.owner.mItems;
			AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(this.owner.mContext, this.owner.widgetId, pos, "com.huawei.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE", (ArrayList) list, this.owner.mExtra);
			return;
		case 1:
			ComponentName target = (ComponentName) v.getTag();
			// A slot with no ComponentName tag counts as empty, so it opens the picker with the
			// change action instead of launching an app.
			if (target == null) {
				list = this.owner.mItems;
				AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(this.owner.mContext, this.owner.widgetId, pos, "com.huawei.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE", (ArrayList) list, this.owner.mExtra);
				return;
			}
			Intent intent = new Intent();
			// The listener starts the activity from the widget's context, which may not be an
			// activity, so it sets the new-task flag.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.MAIN");
			intent.setComponent(target);
			// If the launch fails, for example because the app has been uninstalled, the exception
			// is swallowed and the tap has no effect.
			try {
				this.owner.mContext.startActivity(intent);
				return;
			} catch (Exception e) {
				return;
			}
		default:
			return;
		}
	}
}
