/*
 * A ScrollView whose touch interception can be switched off through interceptDisabled;
 * allowIntercept() restores the normal behaviour.
 */
package com.huawei.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private boolean interceptDisabled;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void allowIntercept() {
        this.interceptDisabled = false;
    }

    /**
     * While interception is off, returning false leaves every touch of the gesture to the child
     * views, so this view doesn't take it over to scroll.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.interceptDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
