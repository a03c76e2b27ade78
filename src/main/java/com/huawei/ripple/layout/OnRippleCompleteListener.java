package com.huawei.ripple.layout;

/**
 * Told when a RippleView's ripple has played to its end after a tap.
 */
public interface OnRippleCompleteListener {
    void onComplete();
}
