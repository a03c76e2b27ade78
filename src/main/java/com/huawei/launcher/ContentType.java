package com.huawei.launcher;

/**
 * Content categories of the edit mode pages, as int constants.
 */
public final class ContentType
{
  public static final int TOOL = 1;
  public static final int WIDGET = 2;
  public static final int APP = 3;
  public static final int WALLPAPER = 4;
  
  /**
   * The class holds only constants; this constructor allows creation only within the package.
   */
  protected ContentType() {}
}
