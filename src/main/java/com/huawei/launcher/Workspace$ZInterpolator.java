package com.huawei.launcher;

import android.animation.TimeInterpolator;

/**
 * The curve of a zoom towards the viewer: an object moving at constant speed along z, seen in
 * perspective from focalLength, normalised to run from 0 to 1.
 */
class Workspace$ZInterpolator implements TimeInterpolator {
    private final float focalLength;

    Workspace$ZInterpolator(float focalLength) {
        this.focalLength = focalLength;
    }

    @Override
    public float getInterpolation(float input) {
        return (1.0f - focalLength / (focalLength + input)) / (1.0f - focalLength / (focalLength + 1.0f));
    }
}
