/*
 * Closes the toolbar settings screen without saving when clicked, by finishing the activity held
 * in the screen's context field.
 */
package com.huawei.notificationtoolbar;

import android.app.Activity;
import android.view.View;

final class CancelToolbarClickListener implements android.view.View.OnClickListener {
	
	final NotificationToolbarMoreActivity activity;

	CancelToolbarClickListener(NotificationToolbarMoreActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        ((Activity) activity.context).finish();
    }

}
