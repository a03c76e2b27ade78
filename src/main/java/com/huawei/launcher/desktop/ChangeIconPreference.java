package com.huawei.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The icons the user gave apps in the drawer, by component: the path of the saved picture. Desktop
 * items keep theirs in their database row instead.
 */
public final class ChangeIconPreference {
    private final SharedPreferences mPrefs;

    private ChangeIconPreference(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("change_icon", Context.MODE_PRIVATE);
    }

    /** A view of the store; it keeps no state of its own, so each call may make one. */
    public static ChangeIconPreference getInstance(Context context) {
        return new ChangeIconPreference(context);
    }

    /** The saved icon of the component, or null when the user gave it none. */
    public String getValue(String packageName, String className) {
        return mPrefs.getString(packageName + "/" + className, null);
    }

    public void setValue(String packageName, String className, String value) {
        mPrefs.edit().putString(packageName + "/" + className, value).apply();
    }

    public void remove(String packageName, String className) {
        mPrefs.edit().remove(packageName + "/" + className).apply();
    }
}
