/*
 * Dialog button handler that calls makeDefaultLauncherPre with the captured context, then clears
 * the activity's isUpdataDefaultLauncherSummarry flag and dismisses the captured MaterialDialog.
 */
package com.huawei.launcher;

import android.content.Context;
import android.view.View;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.util.Slog;

final class LauncherSetting$100 implements View.OnClickListener {
    final /* synthetic */ Context val$context;
    final /* synthetic */ MaterialDialog val$dialog;
    final /* synthetic */ LauncherSetting ses;
    LauncherSetting$100(LauncherSetting launcherSetting, Context context, MaterialDialog materialDialog) {
        this.ses = launcherSetting;
        this.val$context = context;
        this.val$dialog = materialDialog;
    }
    public final void onClick(View view) {
        Slog.logdebug("default_launcher", "default_launcher1");
        try {
            LauncherSetting.makeDefaultLauncherPre(this.val$context);
            // The flag is cleared and the dialog dismissed only when makeDefaultLauncherPre
            // returns without throwing; on an exception the error is logged, the flag keeps its
            // value and the dialog stays open.
            this.ses.isUpdataDefaultLauncherSummarry = false;
            this.val$dialog.dismiss();
        } catch (Exception e) {
            Slog.logdebug("default_launcher", "makeDefaultLauncherPre failed: " + e);
        }
    }
}
