package com.huawei.widget.clock;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.huawei.launcher.util.AppUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

final class LoadThemesTask extends AsyncTask {
    final ClockSettingActivity activity;

    private LoadThemesTask(ClockSettingActivity clockSettingActivity) {
        this.activity = clockSettingActivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards the activity.
     */
    LoadThemesTask(ClockSettingActivity clockSettingActivity, byte b) {
        this(clockSettingActivity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Built-in themes first, then the themes of the theme package if it is installed
        this.activity.addItem(R.layout.clock_widget_theme_default_first, "kk_clock_theme_key_default_first", TextUtils.equals(this.activity.mSelectedKey, "kk_clock_theme_key_default_first"), false);
        this.activity.addItem(R.layout.clock_widget_theme_default_second, "kk_clock_theme_key_default_second", TextUtils.equals(this.activity.mSelectedKey, "kk_clock_theme_key_default_second"), false);
        // When the theme package is missing, a final "more" entry is added instead and is never
        // marked selected.
        if (AppUtil.isInstalledPackage(this.activity, "com.huawei.kkwidget.kkclockwidgettheme")) {
            if (this.activity.themeContext != null) {
                Resources resources = this.activity.themeContext.getResources();
                int iconListId = resources.getIdentifier("widget_clock_style_list_id", "array", "com.huawei.kkwidget.kkclockwidgettheme");
                int keyListId = resources.getIdentifier("widget_clock_style_list_key", "array", "com.huawei.kkwidget.kkclockwidgettheme");
                // getIdentifier returns 0 for a name it cannot find, so both arrays must exist.
                if (iconListId != 0 && keyListId != 0) {
                    TypedArray iconResList = resources.obtainTypedArray(iconListId);
                    String[] keyResList = resources.getStringArray(keyListId);
                    // Icons and keys pair by index, and if the counts differ no package themes are
                    // added. Icon id 0 is skipped, so icons [a, 0, c] add two items, at positions
                    // 2 and 3 after the built-ins.
                    if (iconResList.length() == keyResList.length) {
                        for (int i = 0; i < iconResList.length(); i++) {
                            int iconId = iconResList.getResourceId(i, 0);
                            if (iconId != 0) {
                                this.activity.addItem(iconId, keyResList[i], TextUtils.equals(this.activity.mSelectedKey, keyResList[i]), true);
                            }
                        }
                    }
                    // Hands the TypedArray back for reuse once it has been read.
                    iconResList.recycle();
                }
            }
        } else {
            this.activity.addItem(R.layout.clock_widget_theme_default_more, "kk_clock_theme_key_default_more", false, false);
        }
        return this.activity.themes;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List themeList = (List) result;
        this.activity.progressBar.setVisibility(View.GONE);
        // Package themes are inflated with the theme package's inflater so their layout ids
        // resolve against that package's resources.
        for (ThemeItem item : this.activity.themes) {
            if (item.fromThemeContext) {
                item.view = this.activity.themeInflater.inflate(item.layoutRes, null);
            } else {
                item.view = this.activity.localInflater.inflate(item.layoutRes, null);
            }
        }
        if (this.activity.adapter != null) {
            this.activity.adapter.release();
        }
        // The adapter keeps a reference to activity.themes, so later selection changes need only
        // notifyDataSetChanged.
        this.activity.adapter = new ThemeAdapter(this.activity.localInflater, this.activity.themes, this.activity.themeInflater);
        this.activity.gridView.setAdapter(this.activity.adapter);
        super.onPostExecute(themeList);
    }
}
