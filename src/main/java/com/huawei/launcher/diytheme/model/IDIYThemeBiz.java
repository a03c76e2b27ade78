package com.huawei.launcher.diytheme.model;

import android.widget.ProgressBar;

import java.util.List;

/**
 * Loader contract: two asynchronous loaders report through an OnLoadDataListener, while
 * getWallpaper returns its list directly or null.
 */
public abstract interface IDIYThemeBiz
{
  public abstract void getDecorate(OnLoadDataListener listener, ProgressBar progressBar, Runnable task);

  public abstract void getThemeIcon(OnLoadDataListener listener, ProgressBar progressBar, Runnable task);

  public abstract List getWallpaper();
}
