/*
 * Animator version of the show listener: once the show animation finishes or is cancelled, it
 * posts hide code 2 to the handler 1.5 seconds later.
 */
package com.huawei.notificationtoolbar;

import android.animation.Animator;

final class ToastAnimatorListener implements android.animation.Animator.AnimatorListener {

	final CleanToastView toastView;

	private boolean cancelled;

	ToastAnimatorListener(CleanToastView view) {
		toastView = view;
	}

    @Override
	public final void onAnimationCancel(Animator animator) {
		cancelled = true;
		toastView.handler.sendEmptyMessageDelayed(2, 1500L);
	}

    @Override
    public final void onAnimationEnd(Animator animator) {
        // An Animator also calls onAnimationEnd after onAnimationCancel, so the flag stops a
        // second hide message; onAnimationStart clears it for the next run.
        if (!cancelled) {
            toastView.handler.sendEmptyMessageDelayed(2, 1500L);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        cancelled = false;
    }

}
