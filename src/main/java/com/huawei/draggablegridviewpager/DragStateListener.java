/*
 * Marker interface with no methods, used to type the pager's drag-state listener.
 */
package com.huawei.draggablegridviewpager;

public interface DragStateListener {
}
