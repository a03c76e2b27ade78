/*
 * Drives the clean toast's show and hide cycle on the handler's thread: code 1 shows the toast,
 * code 2 starts hiding it, and code 3 finishes the hide. The animation listeners post codes 2 and
 * 3.
 */
package com.huawei.notificationtoolbar;

import android.os.Handler;
import android.os.Message;

final class CleanToastHandler extends Handler {
	
	final CleanToastView toastView;

	CleanToastHandler(CleanToastView view) {
		toastView = view;
	}

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
	        case 1:
	            toastView.show();
	            break;

	        case 2:
	            toastView.hide();
	            break;

	        case 3:
	            toastView.onHideFinished();
	            break;

	        default:
	            break;
        }
    }
}
