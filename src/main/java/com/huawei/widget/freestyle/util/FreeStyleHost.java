/*
 * Sets the contract that the factory's free-style views expose: paging, column layout, per-item
 * sizes, an editable mode and a selected index.
 */
package com.huawei.widget.freestyle.util;

import android.view.View;

import java.util.List;

public interface FreeStyleHost {
    int getColumnCount();

    int getCount();

    View getChildView(int index);

    int getPageCount();

    int getCurrentPage();

    int getSelectedIndex();

    /**
     * Returns the width and height of the item at the given index as a Size.
     */
    Size getSize(int index);

    void refresh();

    void setColumnCount(int count);

    void setEditable(boolean editable);

    void setItems(List items);

    void setSelectedIndex(int index);
}
