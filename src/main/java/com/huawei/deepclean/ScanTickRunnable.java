package com.huawei.deepclean;

/**
 * Drives the scan loop: 51 back-to-back frame advances, then a reset and a 1000 ms pause.
 */
final class ScanTickRunnable implements Runnable {
    final CleanFragment fragment;

    ScanTickRunnable(CleanFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public final void run() {
        // scanTicks 0..50 each advance one frame. The tick at 51 resets instead, so a cycle is 51
        // frames.
        if (this.fragment.scanTicks < 51) {
            this.fragment.handGuide.advanceFrame();
            // Posting without delay runs the next frame on the next pass of the view's message
            // queue.
            this.fragment.handGuide.post(this.fragment.scanTick);
            this.fragment.scanTicks++;
            return;
        }
        CleanFragment.resetScanState(this.fragment);
        this.fragment.handGuide.startAnimation();
        this.fragment.handGuide.postDelayed(this.fragment.scanTick, 1000);
    }
}
