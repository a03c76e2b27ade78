package com.huawei.launcher;

/**
 * Told by the DragLayer when the touch gesture it is registered for ends (finger up or cancel).
 */
public interface DragLayer$TouchCompleteListener {
    void onTouchComplete();
}
