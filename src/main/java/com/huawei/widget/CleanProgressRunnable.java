/*
 * Drives the widget's progress bar for one MemoryCleanTask by reposting itself on the bar every 15
 * ms. It first counts the bar down from the old percentage to zero. Once the task has set
 * targetProgress, it climbs the bar to the new percentage. It then shows a toast with the
 * megabytes freed.
 */
package com.huawei.widget;

import android.content.Context;
import android.widget.Toast;

import com.huaweilauncher.nova3e.launchemfortheme.R;

final class CleanProgressRunnable implements Runnable {
    final MemoryCleanTask task;

    CleanProgressRunnable(MemoryCleanTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // first run the bar down to zero, then up to the new value once it is known
        if (task.progressStep > 0) {
            task.progressStep--;
            task.widget.progressBar.setProgress(task.progressStep);
            task.widget.progressBar.postDelayed(this, 15L);
            return;
        }
        // While targetProgress is still -1, the runnable stops here without reposting.
        // onPostExecute posts it again once the result is in.
        if (task.targetProgress != -1.0F) {
            if (task.animatedPercent < Math.round(task.targetProgress * 100.0F)) {
                task.animatedPercent += 1;
                task.widget.progressBar.setProgress(task.animatedPercent);
                task.widget.progressBar.postDelayed(this, 15L);
                return;
            }
            // bytes to megabytes
            long remainValue = task.remainMemory >> 20;
            long startValue = task.startRemain >> 20;

            // For example, 3000 MB before and 2800 MB now give 200, shown in the release toast.
            // Zero, or a rise in use, gives the nothing-to-release toast instead.
            int release = (int) (startValue - remainValue);

            if (release <= 0) {
                Toast.makeText(task.widget.context,
                               R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
            } else {
                Context context = task.widget.context;
                String content = context.getString(
                                     R.string.cleaner_widget_toast_have_release,
                                     release);

                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            }
            // Drops any posts of this runnable that are still queued on the bar.
            task.widget.progressBar.removeCallbacks(this);
        }
    }
}
