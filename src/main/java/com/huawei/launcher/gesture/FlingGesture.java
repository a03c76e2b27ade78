package com.huawei.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Recognises a horizontal fling in the touch events forwarded to it and tells its listener the
 * direction. Events are added with ForwardTouchEventAdd; ForwardTouchEvent with end=true closes the
 * gesture and decides.
 */
public class FlingGesture {
    public static final int FLING_LEFT = 1;
    public static final int FLING_RIGHT = 2;

    private final FlingGesture$FlingListener listener;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downX;

    public FlingGesture(Context context, FlingGesture$FlingListener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /** Adds one event to the gesture; a down event starts a new one. */
    public void ForwardTouchEventAdd(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || velocityTracker == null) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            velocityTracker = VelocityTracker.obtain();
            downX = event.getX();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Adds the event; with end set, the gesture is over: a move past the touch slop that ends faster
     * than the minimum fling velocity is reported as a fling to the left or right.
     */
    public void ForwardTouchEvent(MotionEvent event, boolean end) {
        ForwardTouchEventAdd(event);
        if (!end) {
            return;
        }
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float velocityX = velocityTracker.getXVelocity();
        float distanceX = event.getX() - downX;
        velocityTracker.recycle();
        velocityTracker = null;
        if (Math.abs(distanceX) > touchSlop && Math.abs(velocityX) > minFlingVelocity) {
            listener.OnFling(velocityX < 0 ? FLING_LEFT : FLING_RIGHT);
        }
    }
}
