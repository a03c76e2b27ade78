/*
 * Package-private callback whose one method, onAlarm, takes no arguments and returns nothing.
 */
package com.huawei.launcher;

interface OnAlarmListener {
    void onAlarm();
}
