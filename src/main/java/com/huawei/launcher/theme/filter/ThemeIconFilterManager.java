/*
 * Maps the stored color filter preference to one filter instance, chosen once at construction, so
 * a later preference change needs a new manager. Values 1, 2 and 3 select the gray, blue and
 * old-photo filters. 0, which is also the default when the preference is unset, and any other
 * number give no filter.
 */
package com.huawei.launcher.theme.filter;

import android.content.Context;
import android.preference.PreferenceManager;

import com.huawei.launcher.theme.filter.base.BaseFilter;
import com.huawei.launcher.theme.filter.sample.BluePhantomFilter;
import com.huawei.launcher.theme.filter.sample.GrayColorFilter;
import com.huawei.launcher.theme.filter.sample.OldPhotoFilter;

/**
 * Picks the theme icon color filter chosen in the preferences.
 */
public final class ThemeIconFilterManager {
    private BaseFilter mFilter;

    public ThemeIconFilterManager(Context context) {
        // The preference is stored as a string, and a non-numeric value makes parseInt throw.
        switch (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_color_theme_filter",
                "0"))) {
            case 1:
                mFilter = new GrayColorFilter();
                break;
            case 2:
                mFilter = new BluePhantomFilter();
                break;
            case 3:
                mFilter = new OldPhotoFilter();
                break;
            case 0:
            default:
                mFilter = null;
                break;
        }
    }

    /**
     * Returns null when no filter is selected, so callers must check before filtering.
     */
    public final BaseFilter getFilter() {
        return mFilter;
    }
}
