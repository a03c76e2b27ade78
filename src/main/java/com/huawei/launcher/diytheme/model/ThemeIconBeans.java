package com.huawei.launcher.diytheme.model;

import java.io.Serializable;

/**
 * Serializable record of one icon pack, filled by parseIconPackJson and read by
 * IconThemeWokerTask.
 */
public final class ThemeIconBeans
  implements Serializable
{
  public String theme_name_cn;
  public String apk_url;
  public String icon_preview;
  public String icon_preview_url;
}
