package com.huawei.launcher;

import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/** The "remove this item?" dialog: Workspace$27$1 removes it, Workspace$27$2 keeps it. */
final class Workspace$27 {
    final Workspace this$0;
    final ItemInfo val$info;

    Workspace$27(Workspace workspace, ItemInfo info) {
        this.this$0 = workspace;
        this.val$info = info;
    }

    /** Shows the dialog for item view v; d is the drag that brought it to the remove bar. */
    void show(View v, DropTarget$DragObject d) {
        MaterialDialog dialog = new MaterialDialog(this$0.mLauncher);
        dialog.setTitle(R.string.remove_item_title);
        dialog.setMessage(this$0.getResources().getString(R.string.remove_item_message, val$info.title));
        dialog.setPositiveButton(R.string.remove_item_ok, new Workspace$27$1(this, v, d, dialog));
        dialog.setNegativeButton(R.string.cancel, new Workspace$27$2(this, dialog));
        dialog.show();
    }
}
