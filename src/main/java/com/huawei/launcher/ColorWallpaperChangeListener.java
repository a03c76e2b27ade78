/*
 * Saves each new preference value as the desktop color wallpaper setting through SettingData,
 * using the paged view's launcher.
 */
package com.huawei.launcher;

import android.preference.Preference;

import com.huawei.launcher.setting.data.SettingData;

final class ColorWallpaperChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final EditModePagedView pagedView;
  
  ColorWallpaperChangeListener(EditModePagedView editModePagedView)
  {
    pagedView = editModePagedView;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // newValue must be an Integer, or the cast throws before anything is saved.
    SettingData.setDesktopKKColorWallpaper(pagedView.mLauncher, (Integer)newValue);
    return true;
  }
}
