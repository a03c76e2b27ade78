/*
 * Supplies items and views by position and swaps two positions.
 */
package com.huawei.switchwidget.util;

import android.view.View;

public interface DragGridAdapter {

    int getCount();

    Object getItem(int position);

    View getView(int position);

    void swapItems(int from, int to);
}
