/*
 * An Activity with no code of its own, so it shows only the platform defaults.
 */
package com.huawei.sidebar;

import android.app.Activity;

public class SidebarEverywhereHandleShowDialog extends Activity
{
}
