/*
 * Runnable that finishes dropping a pending item according to its item type. Type 1 hands the
 * component name to the launcher's shortcut-from-drop handling. Type 4 hands the info and the
 * dropped item's span to the app-widget-from-drop handling. Both use the Workspace's mTargetCell
 * with the captured container and screen, and types 2, 3 and any other value throw
 * IllegalStateException.
 */
package com.huawei.launcher;

import com.huawei.launcher.widget.PendingAddWidgetInfo;

final class Workspace$22 implements Runnable {
    final Workspace this$0;
    final /* synthetic */ long val$container;
    final /* synthetic */ ItemInfo val$item;
    final /* synthetic */ PendingAddItemInfo val$pendingInfo;
    final /* synthetic */ long val$screenId;

    Workspace$22(Workspace workspace, PendingAddItemInfo pendingAddItemInfo, ItemInfo itemInfo, long container, long screenId) {
        this.this$0 = workspace;
        this.val$pendingInfo = pendingAddItemInfo;
        this.val$item = itemInfo;
        this.val$container = container;
        this.val$screenId = screenId;
    }

    @Override
    public final void run() {
        switch (this.val$pendingInfo.itemType) {
            case 1:
                // mTargetCell is read from the Workspace when this runs, not when the runnable was
                // built.
                this.this$0.mLauncher.processShortcutFromDrop$7a7af40a(this.val$pendingInfo.componentName, this.val$container, this.val$screenId, this.this$0.mTargetCell);
                return;
            case 2:
            case 3:
            default:
                throw new IllegalStateException("Unknown item type: " + this.val$pendingInfo.itemType);
            case 4:
                // The pending info is cast to PendingAddWidgetInfo, so a type-4 info of any other
                // class throws ClassCastException.
                int[] span = {this.val$item.spanX, this.val$item.spanY};
                this.this$0.mLauncher.addAppWidgetFromDrop$c31bcde((PendingAddWidgetInfo) this.val$pendingInfo, this.val$container, this.val$screenId, this.this$0.mTargetCell, span);
                return;
        }
    }
}
