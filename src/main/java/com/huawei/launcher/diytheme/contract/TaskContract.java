/*
 * Declares an empty contract interface holding an empty nested View interface.
 */
package com.huawei.launcher.diytheme.contract;

public interface TaskContract {
    interface  View{
    }
}
