/*
 * Background task that cleans memory and measures how much was freed. It then builds an intent for
 * ClearAdDialogActivity that carries a sweep angle, a toast message and a charging-ad flag.
 * onPostExecute starts that activity from the application context. The intent is filled on the
 * worker thread and read only after doInBackground has returned.
 */
package com.huawei.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.huawei.cleanupwidget.CleanupWidgetHelper;
import com.huawei.launcher.LauncherApplication;
import com.huaweilauncher.nova3e.launchemfortheme.R;

final class CleanupResultTask extends AsyncTask {
    private Intent intent = new Intent();

    @Override
    protected final Object doInBackground(Object[] params) {
        Context context = LauncherApplication.getContext();
        long usedBefore = CleanupWidgetHelper.getUsedMemory(context);
        long totalMemory = CleanupWidgetHelper.getTotalMemory();
        CleanupWidgetHelper.cleanMemory(context);
        long usedAfter = CleanupWidgetHelper.getUsedMemory(context);
        long released = usedBefore - usedAfter;
        // The angle is the free share of memory in degrees. For example, 1024 used of 4096 gives
        // 3072 / 4096 × 360 = 270.
        this.intent.putExtra("sweepAngle", ((((float)(totalMemory - usedAfter))) / (((float)totalMemory))) * 360.0f);
        // bytes to megabytes
        int releasedMb = ((int)(((long)Math.abs(released)) >> 20));
        // A zero or negative release picks the nothing-to-release string. For a positive release,
        // for example 5,242,880 bytes, the shift gives 5 MB for the message.
        String message = released > 0 ?
            context.getString(R.string.cleaner_widget_toast_have_release, new Object[]{Integer.valueOf(releasedMb)}) :
            context.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
        this.intent.putExtra("message", message);
        this.intent.setClass(context, ClearAdDialogActivity.class);
        this.intent.putExtra("extra_charging_ad", true);
        // An activity start from an application context needs FLAG_ACTIVITY_NEW_TASK.
        this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            // If the activity cannot be started, the exception is swallowed and no dialog appears.
            LauncherApplication.getContext().startActivity(this.intent);
        }
        catch(Exception ignore) {

        }
    }
}
