/*
 * Click listener that removes the captured view from its parent CellLayout and from the drag
 * controller's drop targets, updates the dock when that parent is a HotseatCellLayout, removes the
 * item through LauncherUtils, then dismisses the dialog.
 */
package com.huawei.launcher;

import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.widget.HotseatCellLayout;

final class Workspace$27$1 implements View.OnClickListener {
    final Workspace$27 this$1;
    final /* synthetic */ MaterialDialog val$materialDialog;
    final /* synthetic */ View val$v;
    final /* synthetic */ DropTarget$DragObject val$view;

    Workspace$27$1(Workspace$27 outer, View view, DropTarget$DragObject dragObject, MaterialDialog materialDialog) {
        this.this$1 = outer;
        this.val$v = view;
        this.val$view = dragObject;
        this.val$materialDialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        CellLayout parentCellLayoutForView = this.this$1.this$0.getParentCellLayoutForView(this.val$v);
        // The view may have no parent CellLayout; removal from it is then skipped and the later
        // steps still run.
        if (parentCellLayoutForView != null) {
            parentCellLayoutForView.removeView(this.val$v);
        }
        if (this.val$v instanceof DropTarget) {
            this.this$1.this$0.mDragController.removeDropTarget((DropTarget) this.val$v);
        }
        // instanceof is false for null, so the hotseat update is skipped when no parent was found.
        if (parentCellLayoutForView instanceof HotseatCellLayout) {
            // mReduceInfo is false during the hotseat cell removal, the icon-count save and the
            // database update, and set back to true afterward.
            this.this$1.this$0.mReduceInfo = false;
            this.this$1.this$0.removeCellToHotseat();
            long hotseatScreenId = this.this$1.this$0.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            // The saved dock icon count is the hotseat layout's row count in landscape and its
            // column count otherwise.
            SettingData.setDockIconNum(this.this$1.this$0.getContext(), hotseatScreenId, this.this$1.this$0.mIsLandscape ? this.this$1.this$0.mHotseatCellLayout.getCountY() : this.this$1.this$0.mHotseatCellLayout.getCountX());
            this.this$1.this$0.updateDockLocationsInDatabase((HotseatCellLayout) parentCellLayoutForView);
            this.this$1.this$0.mReduceInfo = true;
        }
        // Uses the outer listener's info and the drag object, and runs whether or not the view had
        // a parent.
        LauncherUtils.removeItem(this.this$1.this$0.mLauncher, this.val$view, this.this$1.val$info);
        // The dialog is dismissed only after the removal has finished.
        this.val$materialDialog.dismiss();
    }
}
