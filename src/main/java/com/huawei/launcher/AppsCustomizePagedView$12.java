/*
 * Alarm callback that finishes a drag exit by calling the owner's completeDragExit when the alarm
 * fires.
 */
package com.huawei.launcher;

final class AppsCustomizePagedView$12 implements OnAlarmListener {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$12(AppsCustomizePagedView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onAlarm() {
        this.this$0.completeDragExit();
    }
}
