/*
 * Serializable holder for one wallpaper's name, its remote, thumbnail and local URIs, a thumbnail
 * path and two status fields.
 */
package com.huawei.launcher.theme.store.beans;

import java.io.Serializable;

public final class WallpaperDataBeans implements Serializable{
    public String WallpaperUri;
    public String WallpaperThumbUri;
    public String WallpaperLocalUri;
    public String WallpaperName;
    public String WallpaperThumbPath;
    public boolean isFress = true;
    public int stat = 0;
}
