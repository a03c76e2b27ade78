package com.huawei.deepclean;

/**
 * Shows the hand overlay if there is one, otherwise the guide overlay. If both are null, nothing
 * is shown.
 */
final class ShowHintRunnable implements Runnable {
    final CleanFragment fragment;

    ShowHintRunnable(CleanFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.handOverlay != null) {
            this.fragment.handOverlay.showHand();
        } else if (this.fragment.guideOverlay != null) {
            this.fragment.guideOverlay.showGuide();
        }
    }
}
