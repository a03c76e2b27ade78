package com.huawei.launcher;

import android.view.ViewGroup;

/**
 * Layout params of a page in a PagedView; a page fills the view.
 */
public class PagedView$LayoutParams extends ViewGroup.LayoutParams {
    public PagedView$LayoutParams(int width, int height) {
        super(width, height);
    }
}
