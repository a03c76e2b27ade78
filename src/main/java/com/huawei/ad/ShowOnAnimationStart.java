package com.huawei.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnAnimationStart extends AnimatorListenerAdapter {
    final BannerAdContainerView view;

    ShowOnAnimationStart(BannerAdContainerView bannerAdContainerView) {
        view = bannerAdContainerView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Set to VISIBLE at the start, so the animation is seen from its first frame.
        view.setVisibility(View.VISIBLE);
    }
}
