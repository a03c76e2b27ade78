/*
 * Background task that cleans memory, then recomputes the circle's total memory and sweep angle.
 * It stores the used fraction and the used size in cleanup_widget_pref. Before the work starts, on
 * the UI thread, it saves the current sweep angle as lastSweepAngle and starts the loading
 * circle's animation.
 */
package com.huawei.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.huawei.cleanupwidget.CleanupWidgetHelper;

final class MemoryRefreshTask extends AsyncTask {
    final ClearViewIconCircle circle;

    MemoryRefreshTask(ClearViewIconCircle circle) {
        super();
        this.circle = circle;
    }

    private Integer refreshMemory() {
        try {
            // If the clean fails, the exception is logged and the refresh still goes on to read
            // memory.
            CleanupWidgetHelper.cleanMemory(this.circle.context);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        System.gc();
        long total = CleanupWidgetHelper.getTotalMemory();
        long remainMemory = CleanupWidgetHelper.getUsedMemory(this.circle.context);
        long usedMemory = CleanupWidgetHelper.getUsedMemory(this.circle.context);
        this.circle.totalMemory = CleanupWidgetHelper.getTotalMemory();
        // The arc is the used share in degrees. For example, 1024 used of 4096 gives 90.
        this.circle.sweepAngle = (((float)usedMemory) / (((float)this.circle.totalMemory))) * 360.0f;
        SharedPreferences preferences = this.circle.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // Progress is the used share, as the other writers store it, and as a fraction, not in
        // degrees, e.g. 3072 used of 4096 stores 0.75 while the arc is 270.
        preferences.edit().putFloat("progress", (((float)remainMemory)) / (((float)total))).commit();
        preferences.edit().putLong("RemainMemorySize", remainMemory).commit();
        return Integer.valueOf(0);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.refreshMemory();
    }

    @Override
    protected final void onPreExecute() {
        if(this.circle.loadingCircle != null) {
            // The previous angle is saved only when a loading circle exists to animate from it.
            this.circle.lastSweepAngle = this.circle.sweepAngle;
            this.circle.loadingCircle.startAnimation();
        }

        super.onPreExecute();
    }
}
