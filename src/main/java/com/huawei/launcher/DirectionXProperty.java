/*
 * Write-only View property for animators: setting a value moves the view horizontally through
 * translation X, while reading it returns null.
 */
package com.huawei.launcher;

import android.util.Property;
import android.view.View;

final class DirectionXProperty extends Property<View, Float>
{
  DirectionXProperty()
  {
    super(null, null);
  }

  @Override
  public final Float get(View view)
  {
    return null;
  }

  @Override
  public final void set(View view, Float value)
  {
    view.setTranslationX(value.floatValue());
  }
}
