package com.huawei.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Runs a drag of a desktop item: a picture of the item follows the finger over the DragLayer, the
 * registered drop targets are told as the finger enters, moves over and leaves them, and on
 * release the target under the finger takes the drop (if it accepts it) and the source is told.
 */
public class DragController {
    private final Launcher mLauncher;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private DropTarget$DragObject mDragObject;
    private DropTarget mLastDropTarget;
    private ImageView mDragView;
    private boolean mDragging;
    /** Where the finger was relative to the dragged view's top left when the drag started. */
    private int mOffsetX;
    private int mOffsetY;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public boolean isDragging() {
        return mDragging;
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    /** The drag now running, or null. */
    public DropTarget$DragObject getDragObject() {
        return mDragging ? mDragObject : null;
    }

    /**
     * Starts dragging v, which carries dragInfo, from source; the finger is at (x, y) in DragLayer
     * coordinates. The view itself is hidden while its picture is dragged.
     */
    public void startDrag(View v, Object dragInfo, DragSource source, int x, int y) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        mDragObject = new DropTarget$DragObject();
        mDragObject.dragInfo = dragInfo;
        mDragObject.dragSource = source;
        mDragObject.dragView = v;
        mDragObject.x = x;
        mDragObject.y = y;
        mDragging = true;
        mLastDropTarget = null;

        int[] loc = new int[2];
        getLocationInDragLayer(v, loc);
        mOffsetX = x - loc[0];
        mOffsetY = y - loc[1];
        mDragView = new ImageView(mLauncher);
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(picture));
            mDragView.setImageBitmap(picture);
        }
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1));
        lp.customPosition = true;
        lp.x = loc[0];
        lp.y = loc[1];
        dragLayer.addView(mDragView, lp);
        v.setVisibility(View.INVISIBLE);
        handleMoveEvent(x, y);
    }

    /** The finger moved to (x, y): the picture follows, and the targets are told. */
    void handleMoveEvent(int x, int y) {
        if (!mDragging) {
            return;
        }
        mDragObject.x = x;
        mDragObject.y = y;
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) mDragView.getLayoutParams();
        lp.x = x - mOffsetX;
        lp.y = y - mOffsetY;
        mDragView.requestLayout();
        DropTarget target = findDropTarget(x, y);
        if (target != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (target != null) {
                target.onDragEnter(mDragObject);
            }
            mLastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(mDragObject);
        }
    }

    /** The finger was lifted at (x, y): the target there takes the item if it accepts it. */
    void drop(int x, int y) {
        if (!mDragging) {
            return;
        }
        handleMoveEvent(x, y);
        DropTarget target = findDropTarget(x, y);
        boolean accepted = false;
        if (target != null) {
            if (target.acceptDrop(mDragObject)) {
                target.onDrop(mDragObject);
                accepted = true;
            }
            target.onDragExit(mDragObject);
        }
        mDragObject.dragComplete = true;
        DropTarget$DragObject d = mDragObject;
        endDrag();
        d.dragSource.onDropCompleted(target instanceof View ? (View) target : null, d, false, accepted);
    }

    /** Stops the drag without a drop; the item stays where it was. */
    public void cancelDrag() {
        if (!mDragging) {
            return;
        }
        if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        mDragObject.cancelled = true;
        DropTarget$DragObject d = mDragObject;
        endDrag();
        d.dragSource.onDropCompleted(null, d, false, false);
    }

    private void endDrag() {
        mDragging = false;
        mLastDropTarget = null;
        if (mDragView != null) {
            mLauncher.getDragLayer().removeView(mDragView);
            mDragView = null;
        }
        mDragObject.dragView.setVisibility(View.VISIBLE);
    }

    /** The last registered target containing (x, y) that takes drops now. */
    private DropTarget findDropTarget(int x, int y) {
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (target.isDropEnabled() && target.containsPoint(x, y)) {
                return target;
            }
        }
        return null;
    }

    /** Moves and releases from the DragLayer while a drag runs; true when the event was used. */
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /** The top left of v in the coordinates of the launcher's DragLayer. */
    void getLocationInDragLayer(View v, int[] loc) {
        int[] layerLoc = new int[2];
        mLauncher.getDragLayer().getLocationInWindow(layerLoc);
        v.getLocationInWindow(loc);
        loc[0] -= layerLoc[0];
        loc[1] -= layerLoc[1];
    }
}
