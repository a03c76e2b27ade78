package com.huawei.ad;

/**
 * The load states of ThirdAdManager's ad task, as AdStates are for AdManager: set up, waiting on the handler's loop, or done.
 */
final class ThirdAdStates {
    static final int INIT_TASK = 0;
    static final int RUNNABLE_LOOPER = 1;
    static final int TASK_DONE = 2;

    private ThirdAdStates() {
    }
}
