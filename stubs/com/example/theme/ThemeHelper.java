/* Stand-in for an outside theme library's helper (code that can't be had): it tints the activity's action bar and status bar
 * with the colour given, for the package given. */
package com.example.theme;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

public class ThemeHelper {
    /** Applies the colour to the activity's bars when pkg is the activity's own package. */
    public static void apply(Activity activity, String pkg, int color) {
        if (!activity.getPackageName().equals(pkg)) {
            return;
        }
        if (activity.getActionBar() != null) {
            activity.getActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
        activity.getWindow().setStatusBarColor(color);
    }
}
