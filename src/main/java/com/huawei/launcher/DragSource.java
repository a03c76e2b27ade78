package com.huawei.launcher;

import android.view.View;

/** Where a drag starts; it is told how the drag ended. */
public interface DragSource {
    /**
     * The drag ended: target is the drop target's view (null when none took it), success tells
     * whether the item was dropped there.
     */
    void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success);
}
