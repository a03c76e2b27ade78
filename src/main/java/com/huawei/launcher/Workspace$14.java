/*
 * Animator listener that, at animation end, clears the static isStartAnimationTOEditMode flag,
 * ends the Workspace transition, and then passes the launcher's drawer apps to its edit-mode paged
 * view.
 */
package com.huawei.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Workspace$14 extends AnimatorListenerAdapter {
    final Workspace this$0;

    Workspace$14(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Workspace.isStartAnimationTOEditMode = false;
        this.this$0.onTransitionEnd();
        // The launcher and its edit-mode view may each be null and are then skipped, and any
        // exception from setApps is swallowed, so the callback returns normally.
        if (!(this.this$0.mLauncher == null || this.this$0.mLauncher.mEditModePagedView == null)) {
            try {
                this.this$0.mLauncher.mEditModePagedView.setApps(this.this$0.mLauncher.mDrawerShowApps);
            } catch (Exception e) {
            }
        }
    }
}
