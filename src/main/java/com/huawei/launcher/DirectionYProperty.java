/*
 * Write-only View property for animators: setting a value moves the view vertically through
 * translation Y, while reading it returns null.
 */
package com.huawei.launcher;

import android.util.Property;
import android.view.View;

final class DirectionYProperty extends Property<View, Float>
{
  DirectionYProperty()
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
    view.setTranslationY(value.floatValue());
  }
}
