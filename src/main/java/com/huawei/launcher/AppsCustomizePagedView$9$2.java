/*
 * Touch listener for the "du" ad container. A touch outside the hit rectangle of the inner
 * LinearLayout removes the FacebookAdRecommendView from the drag layer.
 */
package com.huawei.launcher;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.ad.FacebookAdRecommendView;

final class AppsCustomizePagedView$9$2 implements View.OnTouchListener {
    final LinearLayout val$view;
    final AppsCustomizePagedView$9 this$1;
    final FacebookAdRecommendView val$fbAdContainer;

    AppsCustomizePagedView$9$2(AppsCustomizePagedView$9 this$1, LinearLayout linearLayout, FacebookAdRecommendView facebookAdRecommendView) {
        this.this$1 = this$1;
        this.val$view = linearLayout;
        this.val$fbAdContainer = facebookAdRecommendView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect frame = new Rect();
        this.val$view.getHitRect(frame);
        if (!frame.contains(x, y)) {
            this.this$1.this$0.mLauncher.getDragLayer().removeView(this.val$fbAdContainer);
        }
        // Returning false leaves the touch unconsumed, so the ad view's own onTouchEvent still
        // receives it, even the touch that just removed it.
        return false;
    }
}
