package com.huawei.launcher.diytheme.model;

/**
 * Callback pair for loaders: success carries the loaded data, failure carries nothing.
 */
public abstract interface OnLoadDataListener
{
  public abstract void loadDataFailed();

  public abstract void loadDataSuccess(Object data);
}
