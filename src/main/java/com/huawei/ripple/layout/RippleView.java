/*
 * Records where a touch went down. On each click that finds no ripple running, it grows a
 * translucent circle from that point until the circle covers the view, then calls the listener. A
 * click listener set through the superclass runs at the tap itself, while onComplete runs only
 * when the ripple ends.
 */
package com.huawei.ripple.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that plays a ripple from the point it was tapped, then tells its listener: the tap acts once the
 * ripple has been seen.
 */
public class RippleView extends RelativeLayout {
    private static final long RIPPLE_DURATION = 250;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener mListener;
    private ValueAnimator mRipple;
    private float mX;
    private float mY;
    private float mRadius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Clickable so that super.onTouchEvent turns a tap into a performClick call.
        setClickable(true);
        mPaint.setColor(0x40ffffff);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down point becomes the centre of the ripple for the click that follows.
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // A click during a running ripple still reaches the click listener, but it starts no
        // second ripple and no second completion call.
        if (mRipple != null && mRipple.isRunning()) {
            return handled;
        }
        // The end radius is the view's diagonal, so the circle reaches every corner from any tap
        // point; a 300 by 400 px view gives 500.
        mRipple = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        mRipple.setDuration(RIPPLE_DURATION);
        mRipple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mRipple.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting the radius back to 0 stops dispatchDraw from painting the circle.
                mRadius = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        });
        mRipple.start();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so that the ripple lies over them.
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
