/*
 * Writes the current page after the view's base state, and the Parcel constructor reads them back
 * in the same order: super state first, then curItem.
 */
package com.huawei.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * The page the pager showed, kept across a configuration change.
 */
public class DraggableGridViewPager$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    /**
     * A page index, not an item position.
     */
    int curItem;

    DraggableGridViewPager$SavedState(Parcelable superState) {
        super(superState);
    }

    DraggableGridViewPager$SavedState(Parcel in) {
        super(in);
        curItem = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(curItem);
    }
}
