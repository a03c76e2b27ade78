/*
 * Parcelable creator that rebuilds the pager's saved state from a parcel and allocates typed
 * arrays of it.
 */
package com.huawei.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel source)
  {
    return new DraggableGridViewPager$SavedState(source);
  }

  public final Object[] newArray(int size)
  {
    return new DraggableGridViewPager$SavedState[size];
  }
}
