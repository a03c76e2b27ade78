/*
 * Plain holder for one wallpaper option: type code, icon and title.
 */
package com.huawei.wallpaper;

public final class WallpaperItem {
	public int type;
	public int iconRes;
	public int titleRes;
}
