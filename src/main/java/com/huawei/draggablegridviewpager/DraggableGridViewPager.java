/*
 * Places child views four columns by five rows per page, with pages side by side, so scrolling by
 * one view width turns a page. onDataSetChanged marks an update pending and posts one
 * PagerUpdateRunnable; performPendingUpdate rebuilds only while that mark is set. mLastDragged is
 * the shared drag state: startDrag sets it, and while it is set the pager takes every touch, moves
 * that child with the finger and keeps it there during scrolls, and draws it last. drop reports
 * the move to OnItemMovedListener and posts a PagerRefreshRunnable; prepareRefresh clears the drag
 * state and the item's lift.
 */
package com.huawei.draggablegridviewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * The adapter's items in a grid, page after page side by side. A horizontal swipe turns the page; a
 * long press picks an item up, it follows the finger (onto the next or previous page at the edges),
 * and where it is let go the listener is told it moved from its old to its new position.
 */
public class DraggableGridViewPager extends ViewGroup {
    /**
     * 20 items per page: item i is on page i / 20, slot i % 20.
     */
    private static final int COLUMNS = 4;
    private static final int ROWS = 5;
    private static final int SNAP_DURATION = 400;
    /**
     * Minimum gap in ms between two edge page turns, so holding an item at the edge turns one page
     * every 0.6 s rather than one per move event.
     */
    private static final long EDGE_PAGE_DELAY = 600;

    /** Whether a posted PagerRefreshRunnable still lays the pager out (false once detached). */
    boolean refreshEnabled = true;
    private AppGridAdapter mAdapter;
    /**
     * Moved from the old adapter to the new one in setAdapter.
     */
    private final PagerDataObserver mObserver = new PagerDataObserver(this);
    /**
     * While it is set, more adapter changes post nothing more, so several changes cost one
     * rebuild.
     */
    private boolean mPendingUpdate;
    private DragStateListener mDragStateListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    private OnItemMovedListener mOnItemMovedListener;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private int mCurItem;
    /**
     * The gesture's start, used for the slop test and the swipe distance.
     */
    private float mDownX;
    /**
     * The previous touch point; moves are applied as the difference from it.
     */
    private float mLastX;
    private float mLastY;
    private boolean mPaging;
    /** The position of the picked-up item, or -1. */
    private int mLastDragged = -1;
    /**
     * Uptime in ms of the last edge page turn.
     */
    private long mLastEdgePageTime;

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new QuinticEaseOutInterpolator());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Without this, getChildDrawingOrder is not consulted and the dragged item could be drawn
        // under its neighbours.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(AppGridAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        mPendingUpdate = true;
        // The first build runs at once instead of on a posted message.
        performPendingUpdate();
    }

    public void setDragStateListener(DragStateListener listener) {
        mDragStateListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        mOnItemMovedListener = listener;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public int getPageCount() {
        int perPage = COLUMNS * ROWS;
        // Ceiling division with at least one page: 0 items gives 1, 20 gives 1, 21 gives 2.
        return Math.max(1, (getChildCount() + perPage - 1) / perPage);
    }

    /** The adapter changed: the items are built again on the next message. */
    void onDataSetChanged() {
        if (!mPendingUpdate) {
            mPendingUpdate = true;
            post(new PagerUpdateRunnable(this));
        }
    }

    /** Builds one view per adapter item, if an update is pending. */
    void performPendingUpdate() {
        if (!mPendingUpdate || mAdapter == null) {
            return;
        }
        mPendingUpdate = false;
        // Old views are discarded with their translation, scale and alpha, and every item gets a
        // new view.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is found when the click happens, so it stays right after items
                    // move.
                    int position = indexOfChild(v);
                    if (mOnItemClickListener != null && position >= 0) {
                        mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                }
            });
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no click follows it.
                    return startDrag(v);
                }
            });
            addView(child);
        }
        // Keeps the page in range after removals: page 2 with only 40 items left becomes page 1.
        // onLayout scrolls there once no snap is running.
        mCurItem = Math.min(mCurItem, getPageCount() - 1);
        requestLayout();
    }

    /** Picks the item up: it is drawn above the others until let go. */
    private boolean startDrag(View v) {
        // -1 when the view is no longer a child, such as after a rebuild.
        int position = indexOfChild(v);
        if (position < 0) {
            return false;
        }
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(null, v, position, mAdapter.getItemId(position));
        }
        // From here on, touches go to the pager, not the children, until prepareRefresh clears it.
        mLastDragged = position;
        // The lift (scale 1.2, alpha 0.8) is undone by prepareRefresh.
        v.setScaleX(1.2f);
        v.setScaleY(1.2f);
        v.setAlpha(0.8f);
        invalidate();
        return true;
    }

    /** Puts every item back in its own slot before the pager is laid out again. */
    void prepareRefresh() {
        mLastDragged = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(0);
            child.setTranslationY(0);
            child.setScaleX(1f);
            child.setScaleY(1f);
            child.setAlpha(1f);
        }
    }

    void refreshLayout() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        refreshEnabled = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set again on reattach, so later refreshes lay the pager out.
        refreshEnabled = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each child gets exactly one cell: 1080 × 1600 gives 270 × 320 cells.
        int cellWidth = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / COLUMNS;
        int cellHeight = (b - t) / ROWS;
        int perPage = COLUMNS * ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            int page = i / perPage;
            int slot = i % perPage;
            // For example, at width 1080, item 25 is on page 1, slot 5, row 1, column 1, so left =
            // 1080 + 270 = 1350.
            int left = page * width + (slot % COLUMNS) * cellWidth;
            int top = (slot / COLUMNS) * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
        // Jumps to the page only when no snap is animating, so a relayout does not cut a snap
        // short.
        if (mScroller.isFinished()) {
            scrollTo(mCurItem * width, 0);
        }
    }

    /** The dragged item is drawn last, above the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (mLastDragged < 0 || mLastDragged >= childCount) {
            return i;
        }
        // Indices below the dragged one draw as they are, the rest shift up one, and the last slot
        // draws the dragged item: with 5 children and item 1 dragged, the order is 0, 2, 3, 4, 1.
        if (i == childCount - 1) {
            return mLastDragged;
        }
        return i >= mLastDragged ? i + 1 : i;
    }

    /** The slot under the point (view coordinates) on the current page, or -1 beyond the last item. */
    int positionAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return -1;
        }
        // Clamping maps a point off the grid to the nearest edge cell.
        int col = Math.max(0, Math.min(COLUMNS - 1, (int) (x / (getWidth() / COLUMNS))));
        int row = Math.max(0, Math.min(ROWS - 1, (int) (y / (getHeight() / ROWS))));
        // For example, page 1, row 2, column 3 gives 20 + 8 + 3 = 31.
        int position = mCurItem * COLUMNS * ROWS + row * COLUMNS + col;
        // A slot past the last item gives the last item; with no children the result is -1.
        return Math.min(position, getChildCount() - 1);
    }

    void setCurrentItem(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        mCurItem = page;
        // Starts from the current offset, so a half-swiped page snaps on from where the finger
        // left it.
        mScroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int oldScrollX = getScrollX();
            scrollTo(mScroller.getCurrX(), 0);
            // The dragged item moves by as much as the pager scrolled, so it stays under the
            // finger as pages turn.
            if (mLastDragged >= 0) {
                View dragged = getChildAt(mLastDragged);
                dragged.setTranslationX(dragged.getTranslationX() + getScrollX() - oldScrollX);
            }
            // Asks for frames until the scroller finishes.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mLastY = ev.getY();
                mPaging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // After an item is picked up, horizontal motion no longer counts as paging.
                if (mLastDragged < 0 && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mPaging = true;
                }
                break;
        }
        // True takes the rest of the gesture from the children and sends it to onTouchEvent.
        return mLastDragged >= 0 || mPaging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mLastDragged >= 0) {
                    View dragged = getChildAt(mLastDragged);
                    dragged.setTranslationX(dragged.getTranslationX() + ev.getX() - mLastX);
                    dragged.setTranslationY(dragged.getTranslationY() + ev.getY() - mLastY);
                    turnPageAtEdge(ev.getX());
                } else {
                    mPaging = true;
                    // Unbounded: a drag past the first or last page scrolls into empty space until
                    // the snap on release.
                    scrollBy((int) (mLastX - ev.getX()), 0);
                }
                mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mLastDragged >= 0) {
                    drop(positionAt(ev.getX(), ev.getY()));
                } else if (mPaging) {
                    float dx = ev.getX() - mDownX;
                    // More than a quarter of the width turns the page, and a shorter swipe snaps
                    // back. At width 1080, dx -300 passes 270, so the next page shows;
                    // setCurrentItem clamps at the ends.
                    setCurrentItem(Math.abs(dx) > getWidth() / 4 ? mCurItem + (dx < 0 ? 1 : -1) : mCurItem);
                }
                mPaging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mLastDragged >= 0) {
                    // A cancelled drag moves nothing but still posts the refresh.
                    drop(-1);
                }
                mPaging = false;
                return true;
        }
        return true;
    }

    /** Near the left or right edge the dragged item is taken to the previous or next page. */
    private void turnPageAtEdge(float x) {
        long now = android.os.SystemClock.uptimeMillis();
        if (now - mLastEdgePageTime < EDGE_PAGE_DELAY) {
            return;
        }
        // The edge zone is a tenth of the width: 108 px at 1080.
        int edge = getWidth() / 10;
        if (x < edge && mCurItem > 0) {
            mLastEdgePageTime = now;
            setCurrentItem(mCurItem - 1);
        } else if (x > getWidth() - edge && mCurItem < getPageCount() - 1) {
            mLastEdgePageTime = now;
            setCurrentItem(mCurItem + 1);
        }
    }

    /** Lets the item go at the position (-1: nowhere); the listener moves it, then all is laid out again. */
    private void drop(int target) {
        int from = mLastDragged;
        // Dropping an item on its own slot, or nowhere, skips the listener.
        if (target >= 0 && target != from && mOnItemMovedListener != null) {
            mOnItemMovedListener.onItemMoved(from, target);
        }
        refreshEnabled = true;
        // Posted, so it runs after any message already queued.
        post(new PagerRefreshRunnable(this));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        DraggableGridViewPager$SavedState state = new DraggableGridViewPager$SavedState(super.onSaveInstanceState());
        state.curItem = mCurItem;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof DraggableGridViewPager$SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        DraggableGridViewPager$SavedState saved = (DraggableGridViewPager$SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // onLayout scrolls to the restored page when no snap is running.
        mCurItem = saved.curItem;
        requestLayout();
    }
}
