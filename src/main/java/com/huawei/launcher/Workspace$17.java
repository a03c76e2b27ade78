/*
 * Runnable that, when run, asks the launcher's drag layer to add a resize frame for the captured
 * widget host view within its parent CellLayout, so the frame is added only once this is run.
 */
package com.huawei.launcher;

final class Workspace$17 implements Runnable {
    final Workspace this$0;
    final /* synthetic */ ItemInfo val$info;
    final /* synthetic */ CellLayout val$parent;
    final /* synthetic */ LauncherAppWidgetHostView val$widget;

    Workspace$17(Workspace workspace, ItemInfo itemInfo, LauncherAppWidgetHostView launcherAppWidgetHostView, CellLayout cellLayout) {
        this.this$0 = workspace;
        this.val$info = itemInfo;
        this.val$widget = launcherAppWidgetHostView;
        this.val$parent = cellLayout;
    }

    @Override
    public final void run() {
        this.this$0.mLauncher.getDragLayer().addResizeFrame(this.val$widget, this.val$parent);
    }
}
