package com.huawei.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnAnimationEnd extends AnimatorListenerAdapter {
    final BannerAdContainerView view;

    HideOnAnimationEnd(BannerAdContainerView bannerAdContainerView) {
        view = bannerAdContainerView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Set to GONE only after the animation ends, so the exit stays visible and the view
        // then takes no layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
