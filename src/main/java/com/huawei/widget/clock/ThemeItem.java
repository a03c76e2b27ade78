package com.huawei.widget.clock;

import android.view.View;

/**
 * One entry in the theme grid. fromThemeContext chooses which inflater builds the layout. view
 * caches the preview inflated after loading.
 */
public final class ThemeItem {
    boolean fromThemeContext;
    int layoutRes;
    String key;
    boolean selected;
    View view;

    public ThemeItem(int res, String key, boolean selected, boolean fromThemeContext) {
        this.layoutRes = res;
        this.key = key;
        this.selected = selected;
        this.fromThemeContext = fromThemeContext;
    }
}
