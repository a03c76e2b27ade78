/* Part of the replacement for the outside com.battery library (not available). */
package com.battery.model;

import android.graphics.drawable.Drawable;

/** A background app in the deep clean list. */
public class AppInfo2 {
    public String label;
    public Drawable icon;
    public String packageName;
}
