/*
 * Time interpolator that mirrors a Z interpolator built with 0.35: each input t yields 1 − z(1 −
 * t), running that curve backward.
 */
package com.huawei.launcher;

import android.animation.TimeInterpolator;

final class Workspace$InverseZInterpolator
  implements TimeInterpolator
{
  private Workspace$ZInterpolator zInterpolator = new Workspace$ZInterpolator(0.35F);

  public Workspace$InverseZInterpolator()
  {
  }

  @Override
  public final float getInterpolation(float input)
  {
    return 1.0F - this.zInterpolator.getInterpolation(1.0F - input);
  }
}
