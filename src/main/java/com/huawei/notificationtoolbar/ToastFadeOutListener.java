/*
 * Does the same cleanup for the view-animation fade-out. When it ends, the background, message and
 * icon views turn invisible but keep their layout space, and code 3 tells the handler the hide is
 * finished.
 */
package com.huawei.notificationtoolbar;

import android.view.View;
import android.view.animation.Animation;

final class ToastFadeOutListener implements android.view.animation.Animation.AnimationListener {

	final CleanToastView toastView;

	ToastFadeOutListener(CleanToastView view) {
		toastView = view;
	}

    @Override
    public final void onAnimationEnd(Animation animation) {
        toastView.backgroundView.setVisibility(View.INVISIBLE);
        toastView.messageView.setVisibility(View.INVISIBLE);
        toastView.iconView.setVisibility(View.INVISIBLE);
	    toastView.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
