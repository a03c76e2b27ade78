/*
 * Builds the wallpaper option list from three parallel arrays, making one WallpaperItem per index
 * and pairing each icon with the title and type code at the same position.
 */
package com.huawei.wallpaper;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperItemProvider {
	private static final int[] drawableIds = {
		R.drawable.editmode_wallpaper_sys_grid,
		R.drawable.editmode_wallpaper_sys_list,
		R.drawable.editmode_wallpaper_color,
		R.drawable.editmode_wallpaper_transparent
	};
	/**
	 * All three arrays must keep the same length and order; the loop runs over drawableIds, so a
	 * shorter array here or in titleIds would throw.
	 */
	private static final int[] codes = { 48, 49, 50, 54 };

	private static final int[] titleIds = {
		R.string.wallpaper_sys_grid,
		R.string.wallpaper_sys_list,
		R.string.pref_desktop_color_wallpaper_title,
		R.string.wallpaper_transparent
	};

	public static List getWallpaperItems() {
		List list = new ArrayList();
		for (int i = 0; i < drawableIds.length; i++) {
			WallpaperItem item = new WallpaperItem();
			item.iconRes = drawableIds[i];
			item.titleRes = titleIds[i];
			item.type = codes[i];
			list.add(item);
		}
		return list;
	}
}
