package com.huawei.launcher;

import android.content.Context;
import android.widget.GridLayout;

/**
 * One page of the edit pane: a grid of item tiles. A listener set on it runs once the page has
 * been laid out (its tiles then have their real size).
 */
public class PagedViewGridLayout extends GridLayout implements Page {
    private Runnable mOnLayoutListener;

    public PagedViewGridLayout(Context context, int columns, int rows) {
        super(context);
        setColumnCount(columns);
        setRowCount(rows);
    }

    public void setOnLayoutListener(Runnable listener) {
        mOnLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mOnLayoutListener != null) {
            mOnLayoutListener.run();
        }
    }

    @Override
    public int getPageChildCount() {
        return getChildCount();
    }

    @Override
    public void removeAllViewsOnPage() {
        removeAllViews();
    }
}
