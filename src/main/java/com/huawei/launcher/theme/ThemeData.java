/*
 * Holds the icon, label and package name of one theme activity found by ITheme. The package name
 * is package-visible, so ITheme.contains can compare entries directly. setAppIcon clears the icon
 * rather than setting one.
 */
package com.huawei.launcher.theme;

import android.graphics.drawable.Drawable;

public final class ThemeData
{
  private Drawable mAppIcon;
  private String mAppName;
  String mPackageName;
  final ITheme theme;
  
  public ThemeData(ITheme theme, Drawable appIcon, String appName, String packageName)
  {
    this.theme = theme;
    this.mAppIcon = appIcon;
    this.mAppName = appName;
    this.mPackageName = packageName;
  }
  
  public final Drawable getAppIcon()
  {
    return this.mAppIcon;
  }
  
  public final String getAppName()
  {
    return this.mAppName;
  }
  
  public final String getPackageName()
  {
    return this.mPackageName;
  }
  
  /** Drops the icon, used once its bitmap has been recycled. */
  public final void setAppIcon()
  {
    this.mAppIcon = null;
  }
}
