/*
 * Single contract for icon filters: take a bitmap and return its filtered result.
 */
package com.huawei.launcher.theme.filter.base;

import android.graphics.Bitmap;

public abstract class BaseFilter {
    public abstract Bitmap filter(Bitmap bitmap);
}
