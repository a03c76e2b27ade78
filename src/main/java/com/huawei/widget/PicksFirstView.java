/*
 * LinearLayout subclass that only stores the context it was built with and a pickCount that starts
 * at 0.
 */
package com.huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PicksFirstView extends LinearLayout {
    private Context context;
    private int pickCount = 0;

    public PicksFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

}
