/*
 * Maps an axis constant to a shared animator property: AXIS_X gives the translation-X property,
 * and any other value, not only AXIS_Y, gives the translation-Y one.
 */
package com.huawei.launcher;

import android.util.Property;

public final class Workspace$Direction
{
  public static final int AXIS_X = 1;
  public static final int AXIS_Y = 2;
  static Property sPropertyY;
  static Property sPropertyX;

  static
  {
    sPropertyY = new DirectionYProperty();
    sPropertyX = new DirectionXProperty();
  }

  public static Property getProperty(int axis)
  {
    return axis == AXIS_X ? sPropertyX : sPropertyY;
  }

  protected Workspace$Direction()
  {
  }
}
