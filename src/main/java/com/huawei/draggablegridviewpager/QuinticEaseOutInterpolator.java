/*
 * Ease-out curve 1 + (t − 1)^5; for example, t = 0.5 gives 0.96875.
 */
package com.huawei.draggablegridviewpager;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator
{
  public final float getInterpolation(float t)
  {
    float f = t - 1.0F;
    return 1.0F + f * (f * f * f * f);
  }
}
