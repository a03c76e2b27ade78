package com.huawei.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/** Small helpers of the desktop's item menu. */
public class LauncherUtils {
    private LauncherUtils() {
    }

    /**
     * Starts the activity; when no app can take the intent (or it is not allowed), says so in a
     * toast instead of crashing. Returns whether it started.
     */
    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Removes a desktop or dock item (a folder with what it holds) from the model and the
     * database; a system widget's id is freed. A drag still running with d is stopped first.
     */
    public static void removeItem(Launcher launcher, DropTarget$DragObject d, ItemInfo info) {
        DragController dragController = launcher.getDragController();
        if (d != null && dragController.getDragObject() == d) {
            dragController.cancelDrag();
        }
        LauncherModel.deleteItemFromDatabase(launcher, info);
        // ---- widgets reload ----
        // a system widget's id goes back to the widget host; an own widget's removal is reported
        if (info instanceof LauncherAppWidgetInfo && info.itemType == 4) {
            new Launcher$37(launcher, "deleteAppWidgetId", ((LauncherAppWidgetInfo) info).appWidgetId).start();
        } else if (info instanceof LauncherAppWidgetInfo) {
            LauncherKKWidgetHost.GARemoveKKAppWidget(((LauncherAppWidgetInfo) info).appWidgetId, launcher);
        }
    }
}
