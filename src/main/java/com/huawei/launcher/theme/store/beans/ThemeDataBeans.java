package com.huawei.launcher.theme.store.beans;

/**
 * Plain holder for one theme entry; its fields are public and set directly.
 */
public final class ThemeDataBeans {
    public String mImgUrl; // the preview image url
    public String mImgZipUrl;
    public String mThemeName;
    public String mThemePackageName;
    public String mImgFilePath; // the saved path for the preview image
    public int mPosition;
    public boolean mIsApply = false;
    public long mThemeFileLastModified;
    public int mNewHotType = 0;
    public boolean mIsNewStyleTheme;
}
