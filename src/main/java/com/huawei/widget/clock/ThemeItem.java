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

    public ThemeItem(int res, String key2, boolean selected2, boolean fromThemeContext2) {
        this.layoutRes = res;
        this.key = key2;
        this.selected = selected2;
        this.fromThemeContext = fromThemeContext2;
    }
}
