/*
 * Checks two readers of secure settings. isAccessibilityEnabled is expected to be true only when
 * the accessibility master setting is 1 and the service appears in the colon-separated list of
 * enabled services. isNotificationListenerServiceEnabled is expected to be true once an entry of
 * the enabled listeners list names this app's package.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemUIUtilsTest {

    @Test
    public void aListedServiceCountsOnlyWhileAccessibilityIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        String service = context.getPackageName() + "/com.battery.battery.MyAccessibilityService";
        // The other service comes first, so the match must be found among the colon-separated
        // entries and not only at the start.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.other/.Reader:" + service);

        assertFalse(SystemUIUtils.isAccessibilityEnabled(context, service));
        // The list alone is not enough: until this setting is 1, the listed service still counts
        // as off.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertTrue(SystemUIUtils.isAccessibilityEnabled(context, service));
        // Same package but a different service name, so the whole entry must match, not just the
        // package.
        assertFalse(SystemUIUtils.isAccessibilityEnabled(context, context.getPackageName() + "/.Other"));
    }

    @Test
    public void theNotificationListenerCountsWhenOneOfThisAppsListenersIsEnabled() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        assertFalse(SystemUIUtils.isNotificationListenerServiceEnabled(context));
        Settings.Secure.putString(resolver, "enabled_notification_listeners",
                "com.other/.Listener:" + context.getPackageName() + "/com.huawei.BadgeListener");
        assertTrue(SystemUIUtils.isNotificationListenerServiceEnabled(context));
    }
}
