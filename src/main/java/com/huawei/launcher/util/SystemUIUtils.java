package com.huawei.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Whether the user has switched on this app's notification listener or an accessibility
 * service, read from the secure settings the system keeps for them.
 */
public final class SystemUIUtils {
    private SystemUIUtils() {
    }

    /** True when one of this app's notification listeners is enabled. */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(listeners)) {
            for (String flat : listeners.split(":")) {
                ComponentName component = ComponentName.unflattenFromString(flat);
                if (component != null && TextUtils.equals(context.getPackageName(), component.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when accessibility is on and the service "package/class" is among the enabled
     * services.
     */
    public static boolean isAccessibilityEnabled(Context context, String serviceId) {
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (!TextUtils.isEmpty(services)) {
            ComponentName wanted = ComponentName.unflattenFromString(serviceId);
            for (String flat : services.split(":")) {
                ComponentName component = ComponentName.unflattenFromString(flat);
                if (component != null && component.equals(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }
}
