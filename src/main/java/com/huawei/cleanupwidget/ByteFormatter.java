/*
 * Divides the count by 1024 per unit until it is below 1024 or reaches TB; B and KB print as whole
 * numbers, MB and above with one decimal and a dot.
 */
package com.huawei.cleanupwidget;

import java.util.Locale;

/**
 * Byte counts as text for the cleaner widgets: "512 KB", "87.5 MB", "1.2 GB".
 */
public final class ByteFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private ByteFormatter() {
    }

    public static String format(long bytes) {
        // Negative counts print as 0 B.
        double value = Math.max(bytes, 0);
        int unit = 0;
        // For example, 1536000 becomes 1500 KB, then 1.46, and prints as 1.5 MB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit < 2) {
            return String.format(Locale.US, "%d %s", Math.round(value), UNITS[unit]);
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }

    public static String formatSize(long bytes) {
        return format(bytes);
    }
}
