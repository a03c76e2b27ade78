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
        if (this.fragment.primaryHelper != null) {
            this.fragment.primaryHelper.showHand();
        } else if (this.fragment.secondaryHelper != null) {
            this.fragment.secondaryHelper.showGuide();
        }
    }
}
