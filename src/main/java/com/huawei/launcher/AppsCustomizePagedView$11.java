package com.huawei.launcher;

/**
 * Alarm callback that passes the owner's mEmptyCell and mTargetCell arrays to access$300 each time
 * the alarm fires.
 */
final class AppsCustomizePagedView$11 implements OnAlarmListener {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$11(AppsCustomizePagedView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onAlarm() {
        new StringBuilder("前空位置:").append(this.this$0.mEmptyCell[0]).append(", ").append(this.this$0.mEmptyCell[1]);
        AppsCustomizePagedView.access$300(this.this$0, this.this$0.mEmptyCell, this.this$0.mTargetCell);
        new StringBuilder("后空位置:").append(this.this$0.mEmptyCell[0]).append(", ").append(this.this$0.mEmptyCell[1]);
    }
}
