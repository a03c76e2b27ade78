/*
 * Interface that declares no methods or constants.
 */
package com.huawei.widget;

public interface WidgetCallback {
}
