/*
 * Declares an activity with no behavior of its own beyond the platform Activity.
 */
package com.huawei.launcher.theme;

import android.app.Activity;

public class LoadCustomWidgetActivity extends Activity {}
