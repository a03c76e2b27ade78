package com.huawei.launcher.diytheme.model;

import java.io.Serializable;

/**
 * Serializable record of one decoration entry, filled from an icons_pack element by
 * parseDecorateJson.
 */
public final class DecorateBean
  implements Serializable
{
  public String icon_decorate_url;
  public String icon_preview;
  public int id;
  public String name;
}
