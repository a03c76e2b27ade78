package com.huawei.launcher;

import android.os.Handler;
import android.os.SystemClock;

/**
 * A one-shot timer on the main thread: setAlarm(ms) (re)arms it, and when the time is up the
 * listener's onAlarm runs once, unless cancelAlarm came first.
 */
public class Alarm implements Runnable {
    private final Handler mHandler = new Handler();
    private OnAlarmListener mAlarmListener;
    private long mAlarmTriggerTime;
    private boolean mAlarmPending;

    public void setOnAlarmListener(OnAlarmListener listener) {
        mAlarmListener = listener;
    }

    public void setAlarm(long millisecondsInFuture) {
        mHandler.removeCallbacks(this);
        mAlarmTriggerTime = SystemClock.uptimeMillis() + millisecondsInFuture;
        mAlarmPending = true;
        mHandler.postAtTime(this, mAlarmTriggerTime);
    }

    public void cancelAlarm() {
        mHandler.removeCallbacks(this);
        mAlarmPending = false;
    }

    public boolean alarmPending() {
        return mAlarmPending;
    }

    @Override
    public void run() {
        mAlarmPending = false;
        if (mAlarmListener != null) {
            mAlarmListener.onAlarm();
        }
    }
}
