package com.huawei.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/**
 * A system widget on the desktop. It watches the touches that pass to the widget for a long press,
 * so a widget whose views take every touch can still be long-pressed (item menu, drag); once the
 * long press fired, the rest of the gesture is kept from the widget.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView implements DragLayer$TouchCompleteListener {
    private final CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);
    private DragLayer mDragLayer;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        if (context instanceof Launcher) {
            mDragLayer = ((Launcher) context).getDragLayer();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLongPressHelper.hasPerformedLongPress()) {
            mLongPressHelper.cancelLongPress();
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressHelper.postCheckForLongPress();
                if (mDragLayer != null) {
                    mDragLayer.setTouchCompleteListener(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLongPressHelper.cancelLongPress();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        mLongPressHelper.cancelLongPress();
    }

    @Override
    public void onTouchComplete() {
        mLongPressHelper.cancelLongPress();
    }
}
