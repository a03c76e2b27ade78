/*
 * Holds the Applications content-type constant, value 1, as a plain int.
 */
package com.huawei.launcher;

public final class AppsCustomizePagedView$ContentType {
    public static final int Applications = 1;

    protected AppsCustomizePagedView$ContentType() {
    }
}
