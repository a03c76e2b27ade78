/*
 * Builds the store's tabs for KKStoreTabHostActivity. doInBackground returns false at once, so all
 * work runs in onPostExecute on the UI thread. There it adds THEME and WALLPAPER tabs whose
 * intents carry any launch names, links the radio group to them, scales the tab icons and selects
 * the tab named by the launch intent. Results go into the activity's package-private fields.
 */
package com.huawei.launcher.theme.store;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huaweilauncher.nova3e.launchemfortheme.R;

final class UpdateDataTask extends AsyncTask {
    final KKStoreTabHostActivity activity;

    UpdateDataTask(KKStoreTabHostActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params) {
        return Boolean.valueOf(false);
    }

    protected final void onPostExecute(Object result) {
        boolean noTab = true;
        // The cast holds because doInBackground always returns a Boolean.
        super.onPostExecute((Boolean) result);
        this.activity.mTabHost = this.activity.getTabHost();
        this.activity.mTabHost.getTabWidget().setStripEnabled(false);
        Intent themeIntent = new Intent(this.activity, ThemeTabActivity.class);
        Intent wallpaperIntent = new Intent(this.activity, WallpaperTabActivity.class);
        if (this.activity.extraThemeName != null) {
            themeIntent.putExtra("theme_name", this.activity.extraThemeName);
        }
        if (this.activity.extraWallpaperName != null) {
            wallpaperIntent.putExtra("wallpaper_name", this.activity.extraWallpaperName);
        }
        // These tags must match the strings passed to setCurrentTabByTag in the listener.
        this.activity.mTabHost.addTab(this.activity.mTabHost.newTabSpec("THEME").setIndicator("THEME").setContent(themeIntent));
        this.activity.mTabHost.addTab(this.activity.mTabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(wallpaperIntent));
        this.activity.mRadioGroup = (RadioGroup) this.activity.findViewById(R.id.radio_group);
        // Registered before the initial selection at the end, so a selection that changes the
        // checked button switches the tab through this listener.
        this.activity.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.theme_tab:
                        UpdateDataTask.this.activity.mTabHost.setCurrentTabByTag("THEME");
                        // Both tabs clear the Play menu item.
                        UpdateDataTask.this.activity.showMenuGooglePlay(false);
                        return;
                    case R.id.wallpaper_tab:
                        UpdateDataTask.this.activity.mTabHost.setCurrentTabByTag("WALLPAPER");
                        UpdateDataTask.this.activity.showMenuGooglePlay(false);
                        return;
                    default:
                        return;
                }
            }
        });
        // Scale the tab icons by the ratio of the two dimensions
        Resources resources = this.activity.getResources();
        KKStoreTabHostActivity kKStoreTabHostActivity = this.activity;
        float dimension = resources.getDimension(R.dimen.theme_tab_icon_size);
        // Example: an icon size of 48px and an art size of 72px give scall 0.667, so a drawable
        // with a 72×72 minimum gets 48×48 bounds; the int casts truncate.
        kKStoreTabHostActivity.scall = dimension / resources.getDimension(R.dimen.theme_tab_icon_art_size);
        Drawable drawable = resources.getDrawable(R.drawable.theme_theme_tab_selector);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first.
        drawable.setBounds(0, 0, (int) (((float) drawable.getMinimumWidth()) * this.activity.scall), (int) (drawable.getMinimumHeight() * this.activity.scall));
        ((RadioButton) this.activity.findViewById(R.id.theme_tab)).setCompoundDrawables(null, drawable, null, null);
        drawable = resources.getDrawable(R.drawable.theme_wallpaper_tab_selector);
        drawable.setBounds(0, 0, (int) (((float) drawable.getMinimumWidth()) * this.activity.scall), (int) (drawable.getMinimumHeight() * this.activity.scall));
        ((RadioButton) this.activity.findViewById(R.id.wallpaper_tab)).setCompoundDrawables(null, drawable, null, null);
        this.activity.mTabStr = this.activity.getIntent() != null ? this.activity.getIntent().getStringExtra("EXTRA_TAB_STRING") : null;
        if (this.activity.mTabStr != null) {
            noTab = false;
        }
        // A missing extra selects the theme tab, the same as an unknown value.
        if (noTab) {
            this.activity.mRadioGroup.check(R.id.theme_tab);
        } else if (TextUtils.equals(this.activity.mTabStr, "WALLPAPER")) {
            this.activity.mRadioGroup.check(R.id.wallpaper_tab);
        } else {
            this.activity.mRadioGroup.check(R.id.theme_tab);
        }
    }
}
