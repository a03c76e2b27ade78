package com.huawei.widget.clock;

final class VisibilityPollThread extends Thread {
    final AnalogClockView owner;

    private VisibilityPollThread(AnalogClockView owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored.
     */
    VisibilityPollThread(AnalogClockView owner, byte x1) {
        this(owner);
    }

    public final void run() {
        // Once a second, redraw the clock while it lies within the visible area
        while (this.owner.running) {
            if (this.owner.tickRunnable != null && this.owner.handler != null) {
                int[] coordinate = new int[2];
                this.owner.getLocationInWindow(coordinate);
                // Both coordinates must be positive and within the owner's limits; an x of 0, or
                // one above widthLimit, skips the redraw.
                if (coordinate[0] > 0 && coordinate[0] <= this.owner.widthLimit && coordinate[1] > 0 && coordinate[1] <= this.owner.heightLimit) {
                    this.owner.handler.post(this.owner.tickRunnable);
                }
            }
            // An interrupted sleep is ignored; the loop ends only when running reads false.
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }
}
