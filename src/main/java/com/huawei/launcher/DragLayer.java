package com.huawei.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The root of the launcher window. It holds the desktop and everything shown above it (the open folder, widget
 * resize frames, widgets being placed), lays out children with custom positions at their x/y, and tells a
 * registered listener when the current touch gesture ends.
 */
public class DragLayer extends FrameLayout {
    /** Resize frames currently shown over widgets. */
    final ArrayList<View> mResizeFrames = new ArrayList<View>();
    private DragLayer$TouchCompleteListener mTouchCompleteListener;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Children laid out at (x, y) with their measured size when customPosition is set. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
                }
            }
        }
    }

    /** The listener is told once, when the gesture now under way ends. */
    public void setTouchCompleteListener(DragLayer$TouchCompleteListener listener) {
        mTouchCompleteListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTouchCompleteListener != null) {
            DragLayer$TouchCompleteListener listener = mTouchCompleteListener;
            mTouchCompleteListener = null;
            listener.onTouchComplete();
        }
        return handled;
    }

    /** Takes every widget resize frame off the screen. */
    public void clearAllResizeFrames() {
        for (View frame : mResizeFrames) {
            removeView(frame);
        }
        mResizeFrames.clear();
    }

    // ---- item menu: widget resize frames ----

    /** Shows a resize frame over a system widget of the layout; any frame shown before goes. */
    public void addResizeFrame(LauncherAppWidgetHostView widget, CellLayout cellLayout) {
        addWidgetResizeFrame(widget, cellLayout);
    }

    /** Shows a resize frame over a built-in widget of the layout; any frame shown before goes. */
    public void addKKWidgetResizeFrame(LauncherKKWidgetHostView widget, CellLayout cellLayout) {
        addWidgetResizeFrame(widget, cellLayout);
    }

    private void addWidgetResizeFrame(View widget, CellLayout cellLayout) {
        clearAllResizeFrames();
        AppWidgetResizeFrame frame = new AppWidgetResizeFrame(getContext(), widget, cellLayout, this);
        mResizeFrames.add(frame);
        addView(frame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---- drag and drop ----

    /** While an item is dragged, every move and the release go to the launcher's DragController. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        DragController dragController = dragController();
        if (dragController != null && dragController.isDragging()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        DragController dragController = dragController();
        if (dragController != null && dragController.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private DragController dragController() {
        return getContext() instanceof Launcher ? ((Launcher) getContext()).mDragController : null;
    }
}
