/*
 * Runnable that finishes dropping a pending KK widget. It handles only item type 5 and picks its
 * path by the widget's appWidgetId. Some ids store the pending info on the edit-mode paged view
 * and start an activity or send a broadcast instead of adding the widget here. Other ids add the
 * widget at once at the Workspace's mTargetCell on the captured container and screen. Any other
 * item type throws IllegalStateException.
 */
package com.huawei.launcher;

import android.content.Intent;

import com.huawei.widget.clock.ClockSettingActivity;
import com.huawei.widget.freestyle.FreeStyleSelectStyleActivity;
import com.huawei.widget.rahmen.SelectRahmenActivity;
import com.huawei.widget.search.SearchWidgetConstants;

final class Workspace$21 implements Runnable {
    final Workspace this$0;
    final /* synthetic */ long val$container;
    final /* synthetic */ ItemInfo val$item;
    final /* synthetic */ PendingAddKKWidgetInfo val$kkInfo;
    final /* synthetic */ long val$screenId;

    Workspace$21(Workspace workspace, PendingAddKKWidgetInfo pendingAddKKWidgetInfo, ItemInfo itemInfo, long container, long screenId) {
        this.this$0 = workspace;
        this.val$kkInfo = pendingAddKKWidgetInfo;
        this.val$item = itemInfo;
        this.val$container = container;
        this.val$screenId = screenId;
    }

    @Override
    public final void run() {
        switch (this.val$kkInfo.itemType) {
            case 5:
                // The span comes from the dropped item, not from the pending widget info, and only
                // the direct-add paths use it.
                int[] span = {this.val$item.spanX, this.val$item.spanY};
                // Ids 8087, 8091 and 8090 each store the pending info on mEditModePagedView before
                // starting their activity; the first two receive a fresh item id from the
                // provider, the 8090 path passes 101.
                if (this.val$kkInfo.info.appWidgetId == 8087) {
                    this.this$0.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.val$kkInfo;
                    SelectRahmenActivity.start(this.this$0.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true);
                } else if (this.val$kkInfo.info.appWidgetId == 8091) {
                    this.this$0.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.val$kkInfo;
                    FreeStyleSelectStyleActivity.startSelectStyle(this.this$0.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true);
                } else if (this.val$kkInfo.info.appWidgetId == 8090) {
                    this.this$0.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.val$kkInfo;
                    ClockSettingActivity.start(this.this$0.mLauncher, 101, true);
                } else if (this.val$kkInfo.info.appWidgetId == 8092) {
                    // Id 8092 sends the ACTION_KK_BOOST_CLEAR_UPDATA broadcast first and then adds
                    // the widget directly, like the generic path.
                    this.this$0.mLauncher.sendBroadcast(new Intent("com.huawei.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                    this.this$0.mLauncher.addKKWidgetFromDrop$392f0403(this.val$kkInfo, this.val$container, this.val$screenId, this.this$0.mTargetCell, span);
                } else if (this.val$kkInfo.info.appWidgetId != 8081) {
                    this.this$0.mLauncher.addKKWidgetFromDrop$392f0403(this.val$kkInfo, this.val$container, this.val$screenId, this.this$0.mTargetCell, span);
                } else if (this.this$0.mLauncher.mEditModePagedView != null) {
                    this.this$0.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.val$kkInfo;
                    Intent intent = new Intent("action_create_search_widget_view");
                    intent.putExtra("appWidgetId", (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                    intent.putExtra(SearchWidgetConstants.EXTRA_CREATE_FLAG, true);
                    this.this$0.mLauncher.sendBroadcast(intent);
                }
                return;
            default:
                // Item types other than 5 are rejected with the offending value in the message.
                throw new IllegalStateException("Unknown item type: " + this.val$kkInfo.itemType);
        }
    }
}
