/*
 * Touch listener set on the ad view by AppsCustomizePagedView$4. A touch outside the hit rectangle
 * of the inner LinearLayout removes the whole ad view from the drag layer.
 */
package com.huawei.launcher;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.ad.FacebookAdRecommendView;

final class AppsCustomizePagedView$4$2 implements View.OnTouchListener {
    final LinearLayout val$view;
    final AppsCustomizePagedView$4 this$1;
    final FacebookAdRecommendView val$fbAdContainer;

    AppsCustomizePagedView$4$2(AppsCustomizePagedView$4 this$1, LinearLayout linearLayout, FacebookAdRecommendView facebookAdRecommendView) {
        this.this$1 = this$1;
        this.val$view = linearLayout;
        this.val$fbAdContainer = facebookAdRecommendView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Coordinates are truncated to int before the hit test against the layout's frame.
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect frame = new Rect();
        this.val$view.getHitRect(frame);
        if (!frame.contains(x, y)) {
            this.this$1.this$0.mLauncher.getDragLayer().removeView(this.val$fbAdContainer);
        }
        // Returning true marks every touch reaching this listener as handled, inside the layout or
        // not, so the ad view's own onTouchEvent never runs.
        return true;
    }
}
