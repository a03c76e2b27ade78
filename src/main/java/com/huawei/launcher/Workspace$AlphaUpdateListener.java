/*
 * Keeps a view's visibility in step with its alpha while an animator fades it. At start the view
 * gets a hardware layer and is made visible, unless it is the overview panel; on each frame and at
 * the end, updateVisibility hides or shows it by its alpha; at the end the layer is removed again.
 */
package com.huawei.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.huaweilauncher.nova3e.launchemfortheme.R;

final class Workspace$AlphaUpdateListener
  implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener
{
  View view;

  public Workspace$AlphaUpdateListener(View view)
  {
    this.view = view;
  }

  public static void updateVisibility(View view)
  {
    int hiddenVisibility;
    // Hidden views become GONE (8) when accessibility is on and INVISIBLE (4) otherwise, but the
    // overview panel is made GONE either way.
    if (Workspace.sAccessibilityEnabled)
      hiddenVisibility = 8;
    else
      hiddenVisibility = 4;
    // An alpha of exactly 0.01 matches neither branch, so the view keeps its current visibility.
    if ((view.getAlpha() < 0.01F) && (view.getVisibility() != hiddenVisibility))
    {
      if (view.getId() == R.id.overview_panel)
        view.setVisibility(View.GONE);
      else
        view.setVisibility(hiddenVisibility);
    }
    else if ((view.getAlpha() > 0.01F) && (view.getVisibility() != View.VISIBLE))
    {
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onAnimationCancel(Animator animator)
  {
  }

  @Override
  public final void onAnimationEnd(Animator animator)
  {
    this.view.setLayerType(View.LAYER_TYPE_NONE, null);
    updateVisibility(this.view);
  }

  @Override
  public final void onAnimationRepeat(Animator animator)
  {
  }

  @Override
  public final void onAnimationStart(Animator animator)
  {
    this.view.setLayerType(2, null);
    if (this.view.getId() != R.id.overview_panel)
      this.view.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    updateVisibility(this.view);
  }
}
