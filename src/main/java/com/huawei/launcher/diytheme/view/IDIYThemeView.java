package com.huawei.launcher.diytheme.view;

import java.util.List;

/**
 * The DIY editor screen as its presenter sees it: each step's list arrives here.
 */
public interface IDIYThemeView {
    /** The wallpapers of step 1 (WallpaperDataBeans). */
    void setWallpaperData(List list);

    /** The icon packs of step 2 (ThemeIconBeans). */
    void setThemeIconData(List list);

    /** The decorations of step 3 (DecorateBean). */
    void setDecorateData(List list);
}
