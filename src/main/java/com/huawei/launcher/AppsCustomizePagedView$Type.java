/*
 * Holds int codes for list changes: Add is 1, Update is 2 and Remove is 3.
 */
package com.huawei.launcher;

public final class AppsCustomizePagedView$Type {
    public static final int Add = 1;
    public static final int Remove = 3;
    public static final int Update = 2;

    protected AppsCustomizePagedView$Type() {
    }
}
