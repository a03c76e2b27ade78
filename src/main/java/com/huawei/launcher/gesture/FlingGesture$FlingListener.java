package com.huawei.launcher.gesture;

/**
 * Told the direction of a fling that FlingGesture recognised: FlingGesture.FLING_LEFT or
 * FlingGesture.FLING_RIGHT. (A top-level type under this name, as its implementers import it.)
 */
public interface FlingGesture$FlingListener {
    void OnFling(int direction);
}
