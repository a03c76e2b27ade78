/*
 * Base FrameLayout for built-in widget views that turns a held press into a long press for the
 * launcher while keeping its children from taking focus. A long-press check is posted on touch
 * down. It is cancelled on up or cancel, or when the drag layer reports that the touch is
 * complete. Once a long press has fired, the next intercepted event is consumed so that children
 * do not also handle it.
 */
package com.huawei.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class LauncherKKWidgetHostView extends FrameLayout implements DragLayer$TouchCompleteListener {
    private DragLayer mDragLayer;
    private CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);

    public LauncherKKWidgetHostView(Context context) {
        this(context, null);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The drag layer is found only when the context is a Launcher; otherwise mDragLayer stays
        // null and no touch-complete listener is ever registered.
        if (context instanceof Launcher) {
            this.mDragLayer = ((Launcher) context).getDragLayer();
        }
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        if (context instanceof Launcher) {
            this.mDragLayer = ((Launcher) context).getDragLayer();
        }
    }

    /**
     * Returns a new zero Rect on each call, so callers may change it.
     */
    public static Rect getDefaultPaddingForWidget() {
        return new Rect(0, 0, 0, 0);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        this.mLongPressHelper.cancelLongPress();
    }

    @Override
    public int getDescendantFocusability() {
        // FOCUS_BLOCK_DESCENDANTS
        return 393216;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.mLongPressHelper.hasPerformedLongPress()) {
            this.mLongPressHelper.cancelLongPress();
            return true;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mLongPressHelper.postCheckForLongPress();
                if (this.mDragLayer != null) {
                    // Registers this view so that onTouchComplete can cancel the pending check
                    // when the drag layer reports the touch finished.
                    this.mDragLayer.setTouchCompleteListener(this);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mLongPressHelper.cancelLongPress();
                break;
        }
        return false;
    }

    @Override
    public final void onTouchComplete() {
        this.mLongPressHelper.cancelLongPress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mLongPressHelper.cancelLongPress();
                break;
        }
        // Returning false leaves the touch unconsumed; this method only cancels the long-press
        // check on up or cancel.
        return false;
    }
}
