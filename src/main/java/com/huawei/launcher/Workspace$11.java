/*
 * Animation listener that moves one CellLayout's background alpha from a captured starting value
 * toward a captured target value on each frame, mixing the two by the fractions it receives.
 */
package com.huawei.launcher;

final class Workspace$11 extends LauncherAnimatorUpdateListener {
    final Workspace this$0;
    final /* synthetic */ CellLayout val$cl;
    final /* synthetic */ float val$currentAlpha;
    final /* synthetic */ float val$newBackgroundAlpha;

    Workspace$11(Workspace workspace, CellLayout cellLayout, float currentAlpha, float newBackgroundAlpha) {
        this.this$0 = workspace;
        this.val$cl = cellLayout;
        this.val$currentAlpha = currentAlpha;
        this.val$newBackgroundAlpha = newBackgroundAlpha;
    }

    @Override // com.huawei.launcher.LauncherAnimatorUpdateListener
    public final void onAnimationUpdate(float oldFraction, float newFraction) {
        // Weighted mix: with currentAlpha 0.2, target 1.0, oldFraction 0.25 and newFraction 0.75,
        // the alpha set is 0.05 + 0.75 = 0.8.
        this.val$cl.setBackgroundAlpha((this.val$currentAlpha * oldFraction) + (this.val$newBackgroundAlpha * newFraction));
    }
}
