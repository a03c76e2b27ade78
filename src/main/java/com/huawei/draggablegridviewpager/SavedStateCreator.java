package com.huawei.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator
{
  /**
   * Rebuilds saved pager state from a parcel.
   */
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new DraggableGridViewPager$SavedState(paramParcel);
  }

  public final Object[] newArray(int paramInt)
  {
    return new DraggableGridViewPager$SavedState[paramInt];
  }
}
