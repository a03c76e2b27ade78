/*
 * Dialog button handler that starts the lock-pattern chooser through
 * ChooseLockPattern.startChooseLockActivity with request code 1102, then dismisses the captured
 * dialog.
 */
package com.huawei.launcher;

import android.content.Context;
import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.locker.ChooseLockPattern;

final class LauncherSetting$102 implements View.OnClickListener {
    final  int switchTag;
    final /* synthetic */ Context val$context;
    final /* synthetic */ MaterialDialog val$dialog;
    LauncherSetting$102(Context context, MaterialDialog materialDialog) {
        // switchTag is set to 101 in the only constructor, so onClick always takes the 101 branch.
        this.switchTag = 101;
        this.val$context = context;
        this.val$dialog = materialDialog;
    }
    public final void onClick(View view) {
        switch (this.switchTag) {
            case 101: {
                ChooseLockPattern.startChooseLockActivity(this.val$context, 1102);
                break;
            }
        }
        // Dismissal sits after the switch, so the dialog closes whichever branch runs.
        this.val$dialog.dismiss();
    }
}
