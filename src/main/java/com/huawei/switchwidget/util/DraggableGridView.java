package com.huawei.switchwidget.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Grid of the adapter's views in a fixed number of columns. A long press picks a cell up; dragging it
 * over another cell swaps the two, in the adapter as well. Near the visible edge of an enclosing
 * ScrollView the drag scrolls it, driven by a Timer while the cell is held.
 */
public class DraggableGridView extends ViewGroup {
    private static final int COLUMNS = 4;
    /** Timer period of the auto-scroll, in ms. */
    private static final long SCROLL_PERIOD = 20;

    /** True while a cell is held; the Timer's ScrollTask only acts then. */
    volatile boolean scrolling;
    /** The UI thread's handler, which ScrollTask posts its view updates to. */
    final Handler handler = new Handler(Looper.getMainLooper());

    private DragGridAdapter adapter;
    /** The cell views in adapter order; the children keep the order they were added in. */
    private final List<View> cells = new ArrayList<View>();
    private int columns = COLUMNS;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int cellWidth;
    private int cellHeight;
    private boolean dragEnabled;

    private int touchSlop;
    private float downX;
    private float downY;
    /** Last touch point in this view's coordinates. */
    private volatile float touchY;
    private float touchX;
    private int dragPosition = -1;
    private Timer scrollTimer;
    /** Rows of this view that the enclosing ScrollView shows, in this view's coordinates. */
    private volatile int visibleTop;
    private volatile int visibleBottom;
    /** Pixels to scroll on the next tick, worked out by scrollStep off the UI thread. */
    private volatile int pendingScroll;

    private final Runnable startDragRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DraggableGridView(Context context) {
        this(context, null);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Resets the grid to its column layout with no cells and no drag in progress. */
    public void prepareLayout() {
        endDrag();
        removeAllViews();
        cells.clear();
        columns = COLUMNS;
        setChildrenDrawingOrderEnabled(true);
    }

    /** Lets a long press pick a cell up. */
    public void enableDrag() {
        dragEnabled = true;
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    /** Adds one cell per adapter item, from getView. */
    public void setAdapter(DragGridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        cells.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i);
            cells.add(view);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        cellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (columns - 1) * horizontalSpacing) / columns);
        cellHeight = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        for (View cell : cells) {
            cell.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, cell.getMeasuredHeight());
        }
        int rows = (cells.size() + columns - 1) / columns;
        int height = getPaddingTop() + getPaddingBottom() + rows * cellHeight + Math.max(0, rows - 1) * verticalSpacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < cells.size(); i++) {
            View cell = cells.get(i);
            int left = cellLeft(i);
            int top = cellTop(i);
            cell.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    private int cellLeft(int position) {
        return getPaddingLeft() + (position % columns) * (cellWidth + horizontalSpacing);
    }

    private int cellTop(int position) {
        return getPaddingTop() + (position / columns) * (cellHeight + verticalSpacing);
    }

    /** The held cell is drawn last, above the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int held = dragPosition < 0 ? -1 : indexOfChild(cells.get(dragPosition));
        if (held < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return held;
        }
        return i >= held ? i + 1 : i;
    }

    /** The position of the cell under the point, or -1. */
    private int positionAt(float x, float y) {
        for (int i = 0; i < cells.size(); i++) {
            int left = cellLeft(i);
            int top = cellTop(i);
            if (x >= left && x < left + cellWidth && y >= top && y < top + cellHeight) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a cell is held the rest of the gesture is the drag's: the child gets a cancel, and
        // the event taken here is not passed to onTouchEvent, so it is handled here.
        boolean held = dragPosition >= 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchX = downX;
                touchY = downY;
                if (dragEnabled && positionAt(downX, downY) >= 0) {
                    handler.removeCallbacks(startDragRunnable);
                    handler.postDelayed(startDragRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                if (held) {
                    updateDragPosition();
                } else if (Math.abs(touchX - downX) > touchSlop || Math.abs(touchY - downY) > touchSlop) {
                    handler.removeCallbacks(startDragRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchX = event.getX();
                touchY = event.getY();
                if (held) {
                    updateDragPosition();
                }
                endDrag();
                break;
        }
        return held;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition < 0) {
            // A touch on the gaps between cells still arms the long press.
            return onInterceptTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                updateDragPosition();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchX = event.getX();
                touchY = event.getY();
                updateDragPosition();
                endDrag();
                break;
        }
        return true;
    }

    private void startDrag() {
        int position = positionAt(touchX, touchY);
        if (position < 0) {
            return;
        }
        dragPosition = position;
        View cell = cells.get(position);
        cell.setAlpha(0.7f);
        cell.setScaleX(1.1f);
        cell.setScaleY(1.1f);
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the scroll view from taking the drag for a scroll.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        updateVisibleRange();
        scrolling = true;
        scrollTimer = new Timer("DraggableGridView");
        scrollTimer.schedule(new ScrollTask(this), SCROLL_PERIOD, SCROLL_PERIOD);
        invalidate();
    }

    private void endDrag() {
        handler.removeCallbacks(startDragRunnable);
        scrolling = false;
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        if (dragPosition >= 0) {
            View cell = cells.get(dragPosition);
            cell.setAlpha(1f);
            cell.setScaleX(1f);
            cell.setScaleY(1f);
            cell.setTranslationX(0);
            cell.setTranslationY(0);
            dragPosition = -1;
            refreshChildren();
        }
    }

    /** The enclosing ScrollView, if this grid sits in one. */
    private ScrollView findScroller() {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            if (parent instanceof ScrollView) {
                return (ScrollView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /** Top of this view inside the scroller's content. */
    private int offsetIn(View scroller) {
        int offset = 0;
        View view = this;
        while (view != scroller && view.getParent() instanceof View) {
            offset += view.getTop();
            view = (View) view.getParent();
        }
        return offset;
    }

    private void updateVisibleRange() {
        ScrollView scroller = findScroller();
        if (scroller == null) {
            visibleTop = 0;
            visibleBottom = getHeight();
        } else {
            visibleTop = scroller.getScrollY() - offsetIn(scroller);
            visibleBottom = visibleTop + scroller.getHeight();
        }
    }

    /**
     * Runs on the Timer thread: works out how far the next tick scrolls. Within half a cell of the
     * visible top or bottom it scrolls a twentieth of a cell per tick towards that edge.
     */
    static void scrollStep(DraggableGridView grid) {
        int edge = Math.max(1, grid.cellHeight / 2);
        int step = Math.max(1, grid.cellHeight / 20);
        float y = grid.touchY;
        if (y < grid.visibleTop + edge) {
            grid.pendingScroll = -step;
        } else if (y > grid.visibleBottom - edge) {
            grid.pendingScroll = step;
        } else {
            grid.pendingScroll = 0;
        }
    }

    /** Scrolls the enclosing ScrollView by the step scrollStep worked out; the finger keeps its place on screen. */
    void applyScroll() {
        ScrollView scroller = findScroller();
        int delta = pendingScroll;
        pendingScroll = 0;
        if (scroller == null || delta == 0 || dragPosition < 0) {
            return;
        }
        int before = scroller.getScrollY();
        scroller.scrollBy(0, delta);
        touchY += scroller.getScrollY() - before;
        updateVisibleRange();
    }

    /** Moves the held cell under the finger, and swaps it with the cell it is over. */
    void updateDragPosition() {
        if (dragPosition < 0) {
            return;
        }
        int target = positionAt(touchX, touchY);
        if (target >= 0 && target != dragPosition) {
            adapter.swapItems(dragPosition, target);
            Collections.swap(cells, dragPosition, target);
            View other = cells.get(dragPosition);
            other.setTranslationX(0);
            other.setTranslationY(0);
            dragPosition = target;
            refreshChildren();
        }
        View cell = cells.get(dragPosition);
        cell.setTranslationX(touchX - cellLeft(dragPosition) - cellWidth / 2f);
        cell.setTranslationY(touchY - cellTop(dragPosition) - cellHeight / 2f);
    }

    /** Lays the cells out again in their new order. */
    void refreshChildren() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        endDrag();
        super.onDetachedFromWindow();
    }
}
