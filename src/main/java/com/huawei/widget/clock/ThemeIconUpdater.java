package com.huawei.widget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;

import com.huawei.launcher.setting.data.SettingData;
import com.pdfteampro.trangyeu.R;

final class ThemeIconUpdater implements Runnable {
    final AnalogClockView owner;

    ThemeIconUpdater(AnalogClockView owner) {
        this.owner = owner;
    }

    public final void run() {
        // Stays false unless the theme package has a second-hand array.
        boolean hasSecondHand = false;
        String curThemeKey = SettingData.getWidgetClockThemeKey(this.owner.getContext());
        if (TextUtils.equals(curThemeKey, "kk_clock_theme_key_default_first")) {
            this.owner.dial.setImageResource(R.drawable.clock_first_dial);
            this.owner.hourHand.setImageResource(R.drawable.clock_first_hour);
            this.owner.minuteHand.setImageResource(R.drawable.clock_first_minute);
            this.owner.secondHand.setImageResource(R.drawable.clock_first_second);
            // Built-in themes are drawn without a second hand.
            this.owner.setSecondHandVisible(false);
        } else if (TextUtils.equals(curThemeKey, "kk_clock_theme_key_default_second")) {
            this.owner.dial.setImageResource(R.drawable.clock_second_dial);
            this.owner.hourHand.setImageResource(R.drawable.clock_second_hour);
            this.owner.minuteHand.setImageResource(R.drawable.clock_second_minute);
            this.owner.secondHand.setImageResource(R.drawable.clock_second_second);
            this.owner.setSecondHandVisible(false);
        } else {
            // Theme images come from the resources of the separate theme package
            try {
                // If the package is missing, the catch below reverts to the first built-in images
                // and stores that key.
                Context themeContext = this.owner.getContext().createPackageContext("com.huawei.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
                if (themeContext != null) {
                    Resources resources = themeContext.getResources();
                    // Arrays are found by name, and getIdentifier returns 0 for any that is
                    // missing.
                    int keyListId = resources.getIdentifier("widget_clock_style_list_key", "array", "com.huawei.kkwidget.kkclockwidgettheme");
                    int dialListId = resources.getIdentifier("widget_clock_style_list_dial", "array", "com.huawei.kkwidget.kkclockwidgettheme");
                    int hourListId = resources.getIdentifier("widget_clock_style_list_hour", "array", "com.huawei.kkwidget.kkclockwidgettheme");
                    int minuteListId = resources.getIdentifier("widget_clock_style_list_minute", "array", "com.huawei.kkwidget.kkclockwidgettheme");
                    int secondListId = resources.getIdentifier("widget_clock_style_list_second", "array", "com.huawei.kkwidget.kkclockwidgettheme");
                    // The key, dial, hour and minute arrays are required and the second-hand array
                    // is optional; with any required one missing, nothing is changed.
                    if (dialListId != 0 && keyListId != 0 && hourListId != 0 && minuteListId != 0) {
                        String[] keyList = resources.getStringArray(keyListId);
                        TypedArray dialList = resources.obtainTypedArray(dialListId);
                        TypedArray hourList = resources.obtainTypedArray(hourListId);
                        TypedArray minuteList = resources.obtainTypedArray(minuteListId);
                        AnalogClockView clockView = this.owner;
                        // The second hand shows only when the theme has second-hand images.
                        if (secondListId != 0) {
                            hasSecondHand = true;
                        }
                        // This is set from the array's presence alone, before the key is matched;
                        // the matching branch below sets the visibility again.
                        clockView.setSecondHandVisible(hasSecondHand);
                        TypedArray secondList = null;
                        // The compact layout never draws the second hand, so its array is not read
                        // there.
                        if (!AnalogClockView.compactLayout && secondListId != 0) {
                            secondList = resources.obtainTypedArray(secondListId);
                        }
                        // All arrays share one index. If the stored key is the third entry of the
                        // key list, index 2 of the dial, hour, minute and second arrays is used.
                        // If the lengths differ or the key is absent, the images stay as they
                        // were.
                        if (keyList.length == dialList.length() && keyList.length == hourList.length() && keyList.length == minuteList.length()) {
                            for (int i = 0; i < keyList.length; i++) {
                                // The first matching key wins.
                                if (TextUtils.equals(curThemeKey, keyList[i])) {
                                    this.owner.dial.setImageDrawable(resources.getDrawable(dialList.getResourceId(i, 0)));
                                    this.owner.hourHand.setImageDrawable(resources.getDrawable(hourList.getResourceId(i, 0)));
                                    this.owner.minuteHand.setImageDrawable(resources.getDrawable(minuteList.getResourceId(i, 0)));
                                    // In the compact layout the
                                    // second hand keeps its space but is not drawn.
                                    this.owner.secondHand.setVisibility(AnalogClockView.compactLayout ? View.INVISIBLE : View.VISIBLE);
                                    // secondList is null when the theme has no second-hand array,
                                    // leaving the current second-hand image.
                                    if (!AnalogClockView.compactLayout && secondList != null) {
                                        this.owner.secondHand.setImageDrawable(resources.getDrawable(secondList.getResourceId(i, 0)));
                                    }
                                    break;
                                }
                            }
                        }
                        // Recycled on every path past the checks, whether or not a key matched.
                        dialList.recycle();
                        hourList.recycle();
                        minuteList.recycle();
                        if (secondList != null) {
                            secondList.recycle();
                        }
                        return;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                this.owner.dial.setImageResource(R.drawable.clock_first_dial);
                this.owner.hourHand.setImageResource(R.drawable.clock_first_hour);
                this.owner.minuteHand.setImageResource(R.drawable.clock_first_minute);
                this.owner.secondHand.setImageResource(R.drawable.clock_first_second);
                SettingData.setWidgetClockThemeKey(this.owner.getContext(), "kk_clock_theme_key_default_first");
            }
        }
    }
}
