package com.huawei.launcher;

import android.view.View;

/** The item being dragged: where the finger is (DragLayer coordinates) and what it carries. */
public class DropTarget$DragObject {
    public int x = -1;
    public int y = -1;
    /** The ItemInfo of the dragged item. */
    public Object dragInfo;
    /** The view the drag started from. */
    public View dragView;
    public DragSource dragSource;
    /** Set once the drop has been handled. */
    public boolean dragComplete;
    public boolean cancelled;
}
