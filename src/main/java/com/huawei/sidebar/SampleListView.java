/*
 * A LinearLayout that watches touches while still passing all of them to its children. It sends
 * clearly horizontal drags to a FlingGesture and broadcasts a hide-overlay request when that
 * gesture reports a left fling. A touch is classified on its first significant move as horizontal,
 * diagonal or undecided, and that decision holds until the next down event.
 */
package com.huawei.sidebar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.huawei.launcher.gesture.FlingGesture;
import com.huawei.launcher.gesture.FlingGesture$FlingListener;

public class SampleListView extends LinearLayout implements FlingGesture$FlingListener
{
    /**
     * Set when a move goes past the threshold on both axes; after that, nothing more is forwarded
     * for the current touch.
     */
    private boolean diagonalMove;

    private float downX;

    private float downY;

    private FlingGesture gesture;

    private boolean isDispatchEnable = false;

    /**
     * True once a horizontal move has been forwarded; the up or cancel event is passed to the
     * gesture only in that case.
     */
    private boolean isForwardEvent;

    /**
     * -1 means not yet read; the value is fetched on the first down event and then cached.
     */
    private int touchSlop;
    
    public SampleListView(Context context)
    {
        this(context, null);
    }

    public SampleListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SampleListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        touchSlop = -1;
        // The gesture the drags are forwarded to reports its flings back to this view.
        gesture = new FlingGesture(context, this);
    }

    @Override
    public final void OnFling(int direction)
    {
        // Only a fling to the left hides the overlay; other values are ignored.
        if (direction == FlingGesture.FLING_LEFT)
            getContext().sendBroadcast(new Intent("com.huawei.launcher.toucher.ACTION_HIDE_OVERLAY"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            if (this.touchSlop == -1)
                this.touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
            this.downX = event.getX();
            this.downY = event.getY();
            // The gesture always receives the down event, so it has a starting point if a
            // horizontal move follows.
            this.gesture.ForwardTouchEventAdd(event);
            this.diagonalMove = false;
            this.isForwardEvent = false;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (this.isForwardEvent)
                this.gesture.ForwardTouchEvent(event, true);
            break;
        case MotionEvent.ACTION_MOVE:
            // Once forwarding has started, later moves are not passed on: the gesture receives
            // only the down, the first horizontal move and the final up or cancel.
            if ((this.diagonalMove) || (this.isForwardEvent))
                break;
            int xDiff = (int)Math.abs(event.getX() - this.downX);
            int yDiff = (int)Math.abs(event.getY() - this.downY);
            // The threshold is 40% of the slop; with a slop of 32 px it is round(12.8) = 13 px. A
            // move of dx 20, dy 5 is forwarded, dx 20, dy 20 is marked diagonal, and dx 5, dy 20
            // sets neither flag, so classification continues.
            int touchSlop = Math.round(0.4F * this.touchSlop);
            boolean xMoved = xDiff > touchSlop;
            boolean yMoved = yDiff > touchSlop;
            // A purely horizontal move is forwarded to the fling gesture
            if ((!yMoved) && (xMoved))
            {
                this.gesture.ForwardTouchEventAdd(event);
                this.isForwardEvent = true;
            }
            else if ((yMoved) && (xMoved))
            {
                this.diagonalMove = true;
            }
            break;
        default:
            break;
        }
        // Every event still goes to super, so child views handle touches whether or not the
        // gesture also received them.
        return super.dispatchTouchEvent(event);
    }
}
