/*
 * Item filter that matches items whose component's package is in the given package set, and adds
 * each matched component to the shared componentNames set as it goes.
 */
package com.huawei.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class Workspace$25 implements LauncherModel$ItemInfoFilter {
    final Workspace this$0;
    final /* synthetic */ HashSet val$componentNames;
    final /* synthetic */ HashSet val$packageNames;

    Workspace$25(Workspace workspace, HashSet packageNames, HashSet componentNames) {
        this.this$0 = workspace;
        this.val$packageNames = packageNames;
        this.val$componentNames = componentNames;
    }

    @Override // com.huawei.launcher.LauncherModel$ItemInfoFilter
    public final boolean filterItem(ItemInfo itemInfo, ItemInfo childInfo, ComponentName componentName) {
        // componentName must be non-null since getPackageName is called on it directly; matches
        // repeat harmlessly because the collector is a HashSet.
        if (!this.val$packageNames.contains(componentName.getPackageName())) {
            return false;
        }
        this.val$componentNames.add(componentName);
        return true;
    }
}
