/*
 * Once the toast's show animation ends, posts hide code 2 to the toast's handler after 1.5
 * seconds, which keeps the toast on screen for that long.
 */
package com.huawei.notificationtoolbar;

import android.view.animation.Animation;

final class ToastAnimationListener implements android.view.animation.Animation.AnimationListener {

    final CleanToastView toastView;

    ToastAnimationListener(CleanToastView view) {
        toastView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        toastView.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
