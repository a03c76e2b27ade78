package com.huawei.launcher.data;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

/**
 * The font the user picked for the launcher's own widgets: a font file (pref "user_font_path")
 * and a style (pref "user_font_style", a Typeface style such as Typeface.BOLD).
 */
public final class UserFonts {
    private UserFonts() {
    }

    /** The picked font, or null when none is picked or its file is gone. */
    public static Typeface getTypefaceFromPref(Context context) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString("user_font_path", "");
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return Typeface.createFromFile(path);
    }

    public static int getTypefaceStyleFromPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("user_font_style", Typeface.NORMAL);
    }
}
