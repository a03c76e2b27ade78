/*
 * A LinearLayout that swallows every touch event, passing none to its children, while the
 * launcher's static isShowTeachingView flag is set; otherwise touches dispatch normally.
 */
package com.huawei.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.huawei.launcher.Launcher;

public class BaseContainer extends LinearLayout {

    public BaseContainer(Context context, AttributeSet attris) {
        super(context, attris);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (Launcher.isShowTeachingView) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

}
