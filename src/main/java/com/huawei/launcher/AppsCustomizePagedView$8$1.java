/*
 * Touch listener that hit-tests the touch position against a LinearLayout's rectangle. A touch
 * outside it only calls getDragLayer inside a try block, and both the result and any exception are
 * discarded.
 */
package com.huawei.launcher;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class AppsCustomizePagedView$8$1 implements View.OnTouchListener {
    final LinearLayout val$view;
    final AppsCustomizePagedView$8 this$1;

    AppsCustomizePagedView$8$1(AppsCustomizePagedView$8 this$1, LinearLayout linearLayout) {
        this.this$1 = this$1;
        this.val$view = linearLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect frame = new Rect();
        this.val$view.getHitRect(frame);
        if (!frame.contains(x, y)) {
            try {
                this.this$1.this$0.mLauncher.getDragLayer();
            } catch (Exception e) {
            }
        }
        // Returning false leaves each touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
