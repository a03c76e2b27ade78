/*
 * Backup agent whose onCreate registers no backup helpers.
 */
package com.huawei.launcher;

import android.app.backup.BackupAgentHelper;

public class LauncherBackupAgentHelper extends BackupAgentHelper {
    @Override
    public void onCreate() {
    }
}
