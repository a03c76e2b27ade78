package com.huawei.launcher.allapps;

import android.graphics.Rect;
import android.view.View;

/**
 * Lifts the drawer's header as the apps scroll under it: no shadow at the top of the list, the full
 * elevation once the list has scrolled by the header's elevation distance.
 */
public class HeaderElevationController {
    private final View mHeader;
    private final float mMaxElevation;
    private final float mScrollToMax;

    public HeaderElevationController(View header) {
        mHeader = header;
        float density = header.getResources().getDisplayMetrics().density;
        mMaxElevation = 4 * density;
        mScrollToMax = 16 * density;
    }

    /** scrollY is how far the list is scrolled from its top. */
    public void onScrolled(int scrollY) {
        float fraction = Math.min(Math.max(scrollY, 0), mScrollToMax) / mScrollToMax;
        mHeader.setElevation(fraction * mMaxElevation);
    }

    /** Keeps the header in line with the list inside the page background's padding. */
    public void updateBackgroundPadding(Rect padding) {
        mHeader.setPadding(padding.left, mHeader.getPaddingTop(), padding.right, mHeader.getPaddingBottom());
    }
}
