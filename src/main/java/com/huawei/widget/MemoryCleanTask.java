/*
 * Runs one memory cleanup for MemoryCleanWidget and animates the result. onPreExecute reads the
 * last saved progress and used-memory figure from cleanup_widget_pref, sets the widget's cleaning
 * flag and schedules CleanProgressRunnable. doInBackground cleans and measures memory off the main
 * thread. onPostExecute updates the labels, saves the new figures as the next run's baseline,
 * reposts the runnable and clears the flag. The runnable reads and writes this task's progress
 * fields.
 */
package com.huawei.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.huawei.cleanupwidget.ByteFormatter;
import com.huawei.cleanupwidget.CleanupWidgetHelper;
import com.huaweilauncher.nova3e.launchemfortheme.R;

final class MemoryCleanTask extends AsyncTask {
    final MemoryCleanWidget widget;
    float startProgress;
    long startRemain;
    int progressStep;
    int animatedPercent;
    float targetProgress;
    Runnable animRunnable;
    String usedText = "";
    String freeText = "";
    long totalMemory = 0;
    long remainMemory = 0;

    MemoryCleanTask(MemoryCleanWidget widget) {
        this.widget = widget;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        CleanupWidgetHelper.cleanMemory(widget.context);
        totalMemory = CleanupWidgetHelper.getTotalMemory();
        // remainMemory is total minus available bytes. The progress fraction and the saved
        // RemainMemorySize both come from this figure.
        remainMemory = totalMemory - CleanupWidgetHelper.getAvailableMemory(widget.context);
        freeText = ByteFormatter.format(remainMemory);
        usedText = ByteFormatter.format(CleanupWidgetHelper.getAvailableMemory(widget.context));
        // Returns a boxed Integer 0, which onPostExecute casts back.
        return 0;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer params = (Integer) result;

        super.onPostExecute(params);
        if (widget.usedMemText != null) {
            widget.usedMemText.setText(widget.context
                                       .getString(R.string.cleaner_widget_memory_used, freeText));
        }
        if (widget.freeMemText != null) {
            widget.freeMemText.setText(widget.context
                                       .getString(R.string.cleaner_widget_memory_free, usedText));
        }
        SharedPreferences sp = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);

        // For example, 3 GB used of 4 GB gives 0.75, so the bar climbs to 75. A zero total gives
        // NaN or infinity under float rules rather than an exception.
        targetProgress = (float) remainMemory / (float) totalMemory;
        sp.edit().putFloat("progress", targetProgress).commit();
        if (widget.progressBar != null && animRunnable != null) {
            widget.progressBar.postDelayed(animRunnable, 15L);
        }
        sp.edit().putLong("RemainMemorySize", remainMemory).commit();
        // Clearing the flag lets CleanClickListener start another task.
        widget.cleaning = false;
    }

    @Override
    protected final void onPreExecute() {
        SharedPreferences sp = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);

        startProgress = sp.getFloat("progress", 0.0F);
        startRemain = sp.getLong("RemainMemorySize", 0L);
        widget.cleaning = true;
        // A saved 0.63 starts the countdown at 63.
        progressStep = Math.round(startProgress * 100.0F);
        animatedPercent = 0;
        // -1 marks that the cleanup result is not known yet
        targetProgress = -1.0F;
        if (widget.progressBar != null) {
            animRunnable = new CleanProgressRunnable(this);
            // The first frame comes after 300 ms. With no progress bar, no runnable is created, so
            // there is neither animation nor toast.
            widget.progressBar.postDelayed(animRunnable, 300L);
        }
        super.onPreExecute();
    }
}
