/*
 * Callback that receives one item, such as a chosen ThemeData.
 */
package com.huawei.launcher.theme;

public abstract interface EventListener
{
  public abstract void onEvent(Object data);
}
