package com.huawei.launcher.util;

import java.lang.reflect.Method;

/**
 * Xiaomi's MIUI version, read from the system property "ro.miui.ui.version.name" (e.g. "V8").
 */
public final class MiuiUtil {
    private MiuiUtil() {
    }

    /** The MIUI major version, e.g. 8 for "V8", or -1 when the system is not MIUI. */
    public static int getMiuiVersion() {
        return parseVersion(getSystemProperty("ro.miui.ui.version.name"));
    }

    private static int parseVersion(String name) {
        if (name == null || name.length() < 2 || name.charAt(0) != 'V') {
            return -1;
        }
        try {
            return Integer.parseInt(name.substring(1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** android.os.SystemProperties is hidden, so it is reached through reflection. */
    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
