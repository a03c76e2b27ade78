package com.huawei.launcher;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows down along a logarithmic curve: out = (1 - base^-t) / (1 - base^-1), so 0 maps to 0 and
 * 1 to 1. The larger the base, the sooner the motion settles.
 */
public class LogDecelerateInterpolator implements Interpolator {
    private final float mBase;
    private final float mLogScale;

    public LogDecelerateInterpolator(int base) {
        mBase = base;
        mLogScale = 1f / computeLog(1f, mBase);
    }

    private static float computeLog(float t, float base) {
        return 1f - (float) Math.pow(base, -t);
    }

    @Override
    public float getInterpolation(float t) {
        return computeLog(t, mBase) * mLogScale;
    }
}
