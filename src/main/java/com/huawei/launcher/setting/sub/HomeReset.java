/*
 * Empty Activity subclass with no behaviour of its own.
 */
package com.huawei.launcher.setting.sub;

import android.app.Activity;

public class HomeReset extends Activity {
}
