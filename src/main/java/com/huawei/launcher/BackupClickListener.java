/*
 * Confirms a backup dialog. The text typed in its EditText becomes the backup name. An empty name
 * only shows a toast and leaves the dialog open. Any other name is passed to
 * BackupUtil.backupData, and the dialog is dismissed afterwards, whether or not the backup
 * succeeded.
 */
package com.huawei.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.launcher.dialog.MaterialDialog;
import com.huawei.launcher.util.BackupUtil;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R.string;

final class BackupClickListener implements View.OnClickListener {
    final EditText backupTitle;
    final MaterialDialog dialog;
    final Context context;

    BackupClickListener(EditText editText, Context context, MaterialDialog materialDialog) {
        backupTitle = editText;
        this.context = context;
        dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        // Concatenating with "" turns the Editable into a String for the emptiness check, and the
        // same trick builds the name passed on below.
        if (TextUtils.isEmpty("" + backupTitle.getText())) {
            Toast.makeText(context, context.getString(string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
        } else {
            try {
                BackupUtil.backupData(context, "" + backupTitle.getText());
            } catch (Exception e) {
                Toast.makeText(context, context.getString(string.pref_error), Toast.LENGTH_SHORT).show();
                // On failure, the folder under the base backup path that is named after the same
                // title is deleted, so a partly written backup is removed before the dialog
                // closes.
                BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + backupTitle.getText());
            }
            dialog.dismiss();
        }
    }
}
