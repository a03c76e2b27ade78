/*
 * Animation listener that, on each frame, mixes one CellLayout's background alpha from the
 * Workspace's mOldBackgroundAlphas and mNewBackgroundAlphas entries at a captured index.
 */
package com.huawei.launcher;

final class Workspace$15 extends LauncherAnimatorUpdateListener {
    final Workspace this$0;
    final /* synthetic */ CellLayout val$cl;
    final /* synthetic */ int val$index;

    Workspace$15(Workspace workspace, int index, CellLayout cellLayout) {
        this.this$0 = workspace;
        this.val$index = index;
        this.val$cl = cellLayout;
    }

    @Override // com.huawei.launcher.LauncherAnimatorUpdateListener
    public final void onAnimationUpdate(float oldFraction, float newFraction) {
        // The arrays are read from the Workspace on every frame rather than captured, so the index
        // is checked against both each time; out of range, the frame is skipped.
        if (this.val$index >= this.this$0.mOldBackgroundAlphas.length || this.val$index >= this.this$0.mNewBackgroundAlphas.length) {
            return;
        }
        // With old 0.0, new 1.0 and fractions 0.5 and 0.5, the alpha set is 0.5.
        this.val$cl.setBackgroundAlpha((this.this$0.mOldBackgroundAlphas[this.val$index] * oldFraction) + (this.this$0.mNewBackgroundAlphas[this.val$index] * newFraction));
    }
}
