/*
 * A RelativeLayout that, on each back-key down event reaching it, sends an implicit broadcast with
 * a fixed action string asking for the recommendation view to close. Key handling then continues
 * as usual.
 */
package com.huawei.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class NewRecommendView extends RelativeLayout {
    public NewRecommendView(Context context) {
        super(context);
    }

    public NewRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewRecommendView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key pressed down: broadcast a request to close the recommendation view
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The matching ACTION_UP sends nothing, so only the down event of a press broadcasts.
            Intent closeDialogIntent = new Intent();
            closeDialogIntent.setAction("com.huawei.launcher.ACTION_CLOSE_NEW_RECOMMEND");
            getContext().sendBroadcast(closeDialogIntent);
        }
        // The event is not consumed here: the superclass result is returned, so children still
        // receive the key.
        return super.dispatchKeyEvent(event);
    }
}
