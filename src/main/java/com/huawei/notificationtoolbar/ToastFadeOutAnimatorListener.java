/*
 * When the fade-out animator ends, hides the toast's background, message and icon views, then
 * sends code 3 so the handler calls onHideFinished. A cancelled fade-out still reaches
 * onAnimationEnd, so the views are hidden either way.
 */
package com.huawei.notificationtoolbar;

import android.animation.Animator;
import android.view.View;

final class ToastFadeOutAnimatorListener implements android.animation.Animator.AnimatorListener {

	final CleanToastView toastView;

	ToastFadeOutAnimatorListener(CleanToastView view) {
		toastView = view;
	}

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        toastView.backgroundView.setVisibility(View.INVISIBLE);
        toastView.messageView.setVisibility(View.INVISIBLE);
        toastView.iconView.setVisibility(View.INVISIBLE);
        toastView.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

}
