package com.huawei.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the intro fade ends, shows the hand guide at full opacity and starts the scan loop.
 */
final class ScanEndListener extends AnimatorListenerAdapter {
    final CleanFragment fragment;

    ScanEndListener(CleanFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.fragment.handGuide.setAlpha(1.0f);
        CleanFragment.resetScanState(this.fragment);
        this.fragment.handGuide.startAnimation();
        // The first frame tick comes 1000 ms after the restart, matching ScanTickRunnable's own
        // restart.
        this.fragment.handGuide.postDelayed(this.fragment.scanTick, 1000);
    }
}
