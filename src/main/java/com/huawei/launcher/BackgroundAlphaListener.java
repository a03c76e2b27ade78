/*
 * Animator update listener that copies each frame's animated value into the workspace background
 * alpha; the animator must produce Float values, or the cast throws.
 */
package com.huawei.launcher;

import android.animation.ValueAnimator;

final class BackgroundAlphaListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final Workspace workspace;

  BackgroundAlphaListener(Workspace workspace)
  {
    this.workspace = workspace;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    Float alpha = (Float)animator.getAnimatedValue();
    this.workspace.setBackgroundAlpha(alpha.floatValue());
  }
}
