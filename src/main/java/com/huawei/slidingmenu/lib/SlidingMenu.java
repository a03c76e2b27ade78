package com.huawei.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A sliding menu: the content view ("above") lies over the menu view ("behind") and slides to the
 * right to uncover it, by a sideways drag or by showMenu/showContent. The menu sits on the left
 * and is as wide as this view less the behind offset, so the open content keeps that many pixels
 * in view.
 */
public class SlidingMenu extends ViewGroup {
    /** A drag may start anywhere. */
    public static final int TOUCHMODE_FULLSCREEN = 0;
    /** A drag may start only at the edge: in the touch margin when closed, on the content strip when open. */
    public static final int TOUCHMODE_MARGIN = 1;
    /** No drag moves the menu. */
    public static final int TOUCHMODE_NONE = 2;

    private static final int ANIMATION_DURATION = 250;

    /** Told when the menu has come fully open. */
    public interface OnOpenedListener {
        void onOpened();
    }

    /** Told when the menu has come fully closed. */
    public interface OnClosedListener {
        void onClosed();
    }

    /** Told, on every step of a slide, how many pixels the content has moved aside. */
    public interface OnSlideListener {
        void onSlide(int offset);
    }

    private View behindView;
    private View aboveView;
    private int behindOffset;
    private int touchMarginWidth;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_FULLSCREEN;
    private boolean slidingEnabled = true;
    private float fadeDegree;
    private final Paint fadePaint = new Paint();

    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;
    private OnSlideListener slideListener;

    /** How far the content is moved aside: 0 closed, getMenuWidth() open. */
    private int offset;
    /** The state the menu is in, or is heading to. */
    private boolean menuShowing;
    /** The state the listeners were last told of. */
    private boolean settledOpen;
    private ValueAnimator animator;

    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastDownX;
    private float lastDownY;
    private int dragStartOffset;
    private boolean mayDrag;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /** Sets the content view, the one that slides. */
    public void setContent(View view) {
        if (aboveView != null) {
            removeView(aboveView);
        }
        aboveView = view;
        addView(view);
        aboveView.setTranslationX(offset);
    }

    /** Sets the menu view, the one behind the content. */
    public void setMenu(View view) {
        if (behindView != null) {
            removeView(behindView);
        }
        behindView = view;
        addView(view, 0);
    }

    /**
     * Sets how many pixels of the content stay in view when the menu is open: the dimension resId,
     * or px when resId is 0.
     */
    public void setBehindOffset(int resId, int px) {
        behindOffset = resId != 0 ? getResources().getDimensionPixelSize(resId) : px;
        requestLayout();
    }

    /** Sets the width of the edge strip a drag may start in under TOUCHMODE_MARGIN. */
    public void setTouchMarginWidth(int px) {
        touchMarginWidth = px;
    }

    /** Sets where a drag that opens the closed menu may start. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** Sets where a drag that closes the open menu may start. */
    public void setTouchModeBehind(int mode) {
        touchModeBehind = mode;
    }

    /** Turns dragging on or off; showMenu and showContent work either way. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /**
     * Sets how dark the uncovered part of the menu is drawn while it is not fully open: the shade
     * is degree times the closed fraction, at most black.
     */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        invalidate();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        slideListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu(boolean animate) {
        menuShowing = true;
        moveTo(getMenuWidth(), animate);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        menuShowing = false;
        moveTo(0, animate);
    }

    /**
     * There is one menu, behind on the left, so it also stands for the secondary menu: this shows
     * it at once.
     */
    public void showSecondaryMenu() {
        showMenu(false);
    }

    private int getMenuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void moveTo(int target, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || target == offset || getWidth() == 0) {
            applyOffset(target);
            settle();
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animator = null;
                    settle();
                }
            }
        });
        animator.start();
    }

    private void applyOffset(int newOffset) {
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        if (aboveView != null) {
            aboveView.setTranslationX(offset);
        }
        invalidate();
        if (slideListener != null) {
            slideListener.onSlide(offset);
        }
    }

    /** Tells the listeners when the menu has come to rest in a state other than the last one. */
    private void settle() {
        if (menuShowing == settledOpen) {
            return;
        }
        settledOpen = menuShowing;
        if (settledOpen) {
            if (openedListener != null) {
                openedListener.onOpened();
            }
        } else if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (behindView != null) {
            int menuWidth = Math.max(0, width - behindOffset);
            behindView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), exactHeight);
        }
        if (aboveView != null) {
            aboveView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (behindView != null) {
            behindView.layout(0, 0, behindView.getMeasuredWidth(), height);
        }
        if (aboveView != null) {
            aboveView.layout(0, 0, width, height);
        }
        // A menu shown before the first layout, or across a size change, keeps to its new width.
        if (animator == null && !dragging) {
            applyOffset(menuShowing ? getMenuWidth() : 0);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        int menuWidth = getMenuWidth();
        if (child == behindView && fadeDegree > 0 && offset > 0 && offset < menuWidth) {
            float closed = 1f - offset / (float) menuWidth;
            fadePaint.setColor(Color.argb((int) (Math.min(1f, fadeDegree * closed) * 255), 0, 0, 0));
            canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
        }
        return more;
    }

    /** Whether a drag may start at x, given the touch mode of the side now shown. */
    private boolean canStartDrag(float x) {
        if (!slidingEnabled || getMenuWidth() == 0) {
            return false;
        }
        int mode = menuShowing ? touchModeBehind : touchModeAbove;
        switch (mode) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                return menuShowing ? x >= offset : x <= touchMarginWidth;
            default:
                return false;
        }
    }

    private void onDown(MotionEvent ev) {
        lastDownX = ev.getX();
        lastDownY = ev.getY();
        dragging = false;
        mayDrag = canStartDrag(lastDownX);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
        velocityTracker.addMovement(ev);
    }

    /** Starts a drag once the finger has moved past the slop, sideways, towards the other state. */
    private boolean checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - lastDownX;
        float dy = ev.getY() - lastDownY;
        boolean towardsOtherState = menuShowing ? dx < 0 : dx > 0;
        if (mayDrag && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && towardsOtherState) {
            dragging = true;
            dragStartOffset = offset;
            lastDownX = ev.getX();
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return dragging || checkDragStart(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mayDrag = false;
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
            return mayDrag;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDragStart(ev)) {
                    int moved = dragStartOffset + Math.round(ev.getX() - lastDownX);
                    applyOffset(Math.max(0, Math.min(getMenuWidth(), moved)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                mayDrag = false;
                return true;
            default:
                return true;
        }
    }

    /** A fling decides where the menu goes; without one, whichever half the content is in. */
    private void endDrag(boolean released) {
        dragging = false;
        float velocity = 0;
        if (released && velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        boolean open;
        if (velocity > minFlingVelocity) {
            open = true;
        } else if (velocity < -minFlingVelocity) {
            open = false;
        } else {
            open = offset > getMenuWidth() / 2;
        }
        if (open) {
            showMenu(true);
        } else {
            showContent(true);
        }
    }
}
