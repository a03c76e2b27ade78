/*
 * Item filter that matches items whose component is in the given componentNames set and records
 * what to remove. A match inside a FolderInfo adds the child ShortcutInfo to that folder's list in
 * appsRemovedFromFolder. Any other match looks childInfo up in the children map and adds the value
 * it maps to to childrenToRemove.
 */
package com.huawei.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class Workspace$26 implements LauncherModel$ItemInfoFilter {
    final Workspace this$0;
    final /* synthetic */ HashMap val$appsRemovedFromFolder;
    final /* synthetic */ HashMap val$children;
    final /* synthetic */ HashSet val$componentNames;
    final /* synthetic */ ArrayList val$childrenToRemove;

    Workspace$26(Workspace workspace, HashSet componentNames, HashMap appsRemovedFromFolder, ArrayList childrenToRemove, HashMap children) {
        this.this$0 = workspace;
        this.val$componentNames = componentNames;
        this.val$appsRemovedFromFolder = appsRemovedFromFolder;
        this.val$childrenToRemove = childrenToRemove;
        this.val$children = children;
    }

    @Override // com.huawei.launcher.LauncherModel$ItemInfoFilter
    public final boolean filterItem(ItemInfo itemInfo, ItemInfo childInfo, ComponentName componentName) {
        ArrayList<ShortcutInfo> arrayList;
        if (itemInfo instanceof FolderInfo) {
            if (!this.val$componentNames.contains(componentName)) {
                return false;
            }
            FolderInfo folderInfo = (FolderInfo) itemInfo;
            // A folder's list is created on its first match and reused after, so two matches in
            // one folder give one key holding two entries.
            if (this.val$appsRemovedFromFolder.containsKey(folderInfo)) {
                arrayList = (ArrayList) this.val$appsRemovedFromFolder.get(folderInfo);
            } else {
                arrayList = new ArrayList<>();
                this.val$appsRemovedFromFolder.put(folderInfo, arrayList);
            }
            // childInfo must be a ShortcutInfo here, or the cast throws ClassCastException.
            arrayList.add((ShortcutInfo) childInfo);
            return true;
        } else if (!this.val$componentNames.contains(componentName)) {
            return false;
        } else {
            // If childInfo has no entry in children, null is added to childrenToRemove.
            this.val$childrenToRemove.add(this.val$children.get(childInfo));
            return true;
        }
    }
}
