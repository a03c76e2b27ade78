/*
 * Alarm callback that passes the owner's mEmptyCell and mTargetCell to its access$300 helper; both
 * are read when the alarm fires, not when the listener is built.
 */
package com.huawei.launcher;

final class AppsCustomizePagedView$11 implements OnAlarmListener {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$11(AppsCustomizePagedView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onAlarm() {
        AppsCustomizePagedView.access$300(this.this$0, this.this$0.mEmptyCell, this.this$0.mTargetCell);
    }
}
