/*
 * Lays its child pages side by side and moves between them by changing the view's own horizontal
 * scroll. The intercept and touch handlers share the touch state, the down point and one
 * VelocityTracker. Once a drag passes the touch slop, each move scrolls by the finger's step, and
 * the release picks a target page for snapToPage. snapToPage starts the Scroller, which
 * computeScroll drives one animation frame at a time; the last frame makes mNextPage current.
 * setCurrentPage, and onLayout through it, jump to a page with no animation.
 */
package com.huawei.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A row of pages, one screen wide each, laid side by side. A horizontal drag scrolls them; on release
 * the view snaps to the next or previous page after a fling or a drag past half a page, else back.
 */
public class PagedView extends ViewGroup {
    /**
     * Marks mNextPage as "no snap running"; getNextPage and computeScroll test for it.
     */
    private static final int INVALID_PAGE = -1;
    private static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /** Fling speed, in dp per second, that turns the page even when the drag was short. */
    private static final int MIN_FLING_VELOCITY = 250;

    private int mCurrentPage;
    /**
     * Target of a running snap. snapToPage sets it; setCurrentPage clears it, and so does
     * computeScroll once the scroller has finished.
     */
    private int mNextPage = INVALID_PAGE;
    private final Scroller mScroller;
    /**
     * Obtained on the first tracked event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Shared by both touch handlers: it turns SCROLLING once the slop is passed (or on a down
     * during a snap) and goes back to REST on up or cancel.
     */
    private int mTouchState = TOUCH_STATE_REST;
    /**
     * The down point is used for the slop test and for the total drag distance on release.
     */
    private float mDownMotionX;
    private float mDownMotionY;
    /**
     * Each scrolling move scrolls by the distance from this point, then moves the point to the
     * finger.
     */
    private float mLastMotionX;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaximumVelocity;
    /**
     * Posted for the next animation frame, so a snap keeps running even when nothing else redraws
     * the view.
     */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            computeScroll();
        }
    };

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // The dp constant is turned into pixels per second; at density 2 a fling must pass 500
        // px/s.
        mMinFlingVelocity = (int) (MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page a running snap ends on, else the current page. */
    public int getNextPage() {
        return mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /** True while a finger drags the pages or a snap is still running. */
    public boolean isPageMoving() {
        return mTouchState == TOUCH_STATE_SCROLLING || !mScroller.isFinished();
    }

    /** Jumps to a page without animation. */
    public void setCurrentPage(int page) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // The page is clamped to the existing pages first.
        mCurrentPage = validatePage(page);
        mNextPage = INVALID_PAGE;
        scrollTo(getScrollForPage(mCurrentPage), 0);
    }

    public void snapToPage(int page) {
        snapToPage(page, PAGE_SNAP_ANIMATION_DURATION);
    }

    private void snapToPage(int page, int duration) {
        // The snap starts from the present scrollX, so a snap cut short mid-way continues from
        // where the pages are, not from the old target.
        mNextPage = validatePage(page);
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Example: width 1080, target page 2, scrollX 1500: delta = 2160 - 1500 = 660.
        int delta = getScrollForPage(mNextPage) - getScrollX();
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        // Runs the first step at once, which also posts the following frame.
        computeScroll();
    }

    private int validatePage(int page) {
        // Clamps to 0..count-1; with 3 pages, 5 becomes 2 and -1 becomes 0. With no pages it gives
        // 0.
        return Math.max(0, Math.min(page, getPageCount() - 1));
    }

    private int getScrollForPage(int page) {
        // Pages sit one full view width apart, as onLayout places them; page 3 at width 1080
        // starts at scrollX 3240.
        return page * getMeasuredWidth();
    }

    /**
     * Moves the pages along a running snap and asks for the next animation frame, so the snap runs
     * on frames whether or not the view is drawn; the snap's last frame makes its page current.
     */
    @Override
    public void computeScroll() {
        // Returns false once the scroll is over, so a finished scroller moves nothing.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        }
        // computeScroll is also called by the framework when drawing; dropping the pending step
        // first keeps at most one step queued.
        removeCallbacks(mScrollStep);
        if (!mScroller.isFinished()) {
            postOnAnimation(mScrollStep);
        } else if (mNextPage != INVALID_PAGE) {
            // Only the snap's end commits the target as the current page.
            mCurrentPage = mNextPage;
            mNextPage = INVALID_PAGE;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PagedView$LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each page gets exactly the view's size minus padding, whatever its layout params say;
        // with width 1080 and 20 px padding on each side, a page is 1040 wide.
        int pageWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidth, pageHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(), getPaddingTop() + page.getMeasuredHeight());
            // Steps by the full view width rather than the page width, so page i starts at
            // paddingLeft + i * width, in line with getScrollForPage.
            left += getMeasuredWidth();
        }
        // A new size or page count moves the pages under the current page again.
        if (mScroller.isFinished() && mTouchState == TOUCH_STATE_REST && getPageCount() > 0) {
            // Re-scrolls to the current page at the new width; this is skipped while a drag or
            // snap runs, so neither is cut short.
            setCurrentPage(mCurrentPage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Tracking begins here, so the release velocity also counts the moves made before the
        // gesture was taken from a child.
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = ev.getY();
                // A touch during a snap catches the pages where they are.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // Aborting leaves the pages at their present scroll; the following moves drag
                    // them from there.
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_REST) {
                    startScrollIfPastSlop(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        // Returning true takes the gesture from the children, and later events go to onTouchEvent.
        return mTouchState == TOUCH_STATE_SCROLLING;
    }

    private void startScrollIfPastSlop(MotionEvent ev) {
        // Only a mostly horizontal move counts: with slop 16, dx 30 and dy 10 start a drag, while
        // dx 30 and dy 40 do not.
        float dx = Math.abs(ev.getX() - mDownMotionX);
        float dy = Math.abs(ev.getY() - mDownMotionY);
        if (dx > mTouchSlop && dx > dy) {
            mTouchState = TOUCH_STATE_SCROLLING;
            // Resetting the last point here keeps the slop distance from showing up as a jump on
            // the next move.
            mLastMotionX = ev.getX();
            // The parent must not take the drag away once it has started.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages there is nothing to scroll, so the event gets default handling.
        if (getPageCount() == 0) {
            return super.onTouchEvent(ev);
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // The finger moving left makes the delta positive, which scrolls toward higher
                    // pages.
                    scrollBy((int) (mLastMotionX - ev.getX()), 0);
                    mLastMotionX = ev.getX();
                } else {
                    startScrollIfPastSlop(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // Units of 1000 give pixels per second, capped at the system's maximum fling
                    // speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    int deltaX = (int) (ev.getX() - mDownMotionX);
                    int page = getCurrentPage();
                    // Example at width 1080 and density 2: a drag of -300 px is under half a page
                    // (540), but a velocity of -800 passes 500 and has the drag's sign, so the
                    // page turns. A fling against the drag direction never turns it.
                    boolean turn = Math.abs(deltaX) > getMeasuredWidth() / 2
                            || (Math.abs(velocity) > mMinFlingVelocity && Math.signum(velocity) == Math.signum(deltaX));
                    if (turn) {
                        // A leftward drag (negative delta) goes to the next page; snapToPage
                        // clamps a step past either end.
                        page += deltaX < 0 ? 1 : -1;
                    }
                    // When no turn was chosen, this brings the pages back to the current page.
                    snapToPage(page);
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // A cancelled drag returns to the page it started from.
                    snapToPage(getCurrentPage());
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        // Always claims the event, so the rest of the gesture keeps coming here.
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            // The tracker goes back to the pool, and the field is cleared so the next gesture
            // obtains a fresh one.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
