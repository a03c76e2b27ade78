/*
 * Text view that always reports itself focused, so marquee scrolling, which TextView runs only for
 * focused or selected views, can start without real focus.
 */
package com.huawei.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyMarqueeTextView extends TextView {
    public MyMarqueeTextView(Context context) {
        super(context);
    }

    public MyMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isFocused() {
        return true;
    }
}
