package com.huawei.launcher;

/**
 * A view that takes items dropped on it. The DragController asks each registered target, in
 * turn, whether the point under the finger lies inside it, then tells it of the drag's progress.
 */
public interface DropTarget {
    /** Whether the target takes drops right now. */
    boolean isDropEnabled();

    /** Whether (x, y), in DragLayer coordinates, lies inside this target. */
    boolean containsPoint(int x, int y);

    void onDragEnter(DropTarget$DragObject d);

    void onDragOver(DropTarget$DragObject d);

    void onDragExit(DropTarget$DragObject d);

    /** Whether the item can be dropped here at the drag object's point. */
    boolean acceptDrop(DropTarget$DragObject d);

    void onDrop(DropTarget$DragObject d);
}
