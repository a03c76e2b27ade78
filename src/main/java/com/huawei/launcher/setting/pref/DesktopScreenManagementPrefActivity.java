package com.huawei.launcher.setting.pref;

import android.preference.PreferenceActivity;

import com.huawei.launcher.Launcher;
import com.huawei.launcher.dialog.MaterialDialog;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The desktop screen management page. Its callers use only the help on adding a desktop page.
 */
public class DesktopScreenManagementPrefActivity extends PreferenceActivity {

    /** Tells how a desktop page is added: the overview's add button, or dragging an icon past the last page. */
    public static void helpHowAddDesktopDialog(Launcher launcher) {
        new MaterialDialog(launcher).setTitle(R.string.help_how_add_desktop_title)
                .setMessage(R.string.help_how_add_desktop_msg)
                .setPositiveButton(R.string.confirm, null).show();
    }
}
