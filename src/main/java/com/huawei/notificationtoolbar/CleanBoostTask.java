package com.huawei.notificationtoolbar;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.cleanupwidget.CleanupWidgetHelper;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The toolbar's boost: frees memory off the main thread, then shows the service's clean toast
 * with the amount freed.
 */
final class CleanBoostTask extends AsyncTask<Void, Void, Long> {
    final NotificationToolbarService service;

    CleanBoostTask(NotificationToolbarService service) {
        this.service = service;
    }

    @Override
    protected final Long doInBackground(Void... params) {
        Context context = service.getApplicationContext();
        long usedBefore = CleanupWidgetHelper.getUsedMemory(context);
        CleanupWidgetHelper.cleanMemory(context);
        long usedAfter = CleanupWidgetHelper.getUsedMemory(context);
        return usedBefore - usedAfter;
    }

    /** Bytes freed, shown in megabytes; nothing freed (or more used) gives the optimized text. */
    @Override
    protected final void onPostExecute(Long freed) {
        Context context = service.getApplicationContext();
        String message = freed > 0
                ? context.getString(R.string.boost_toast_freed, (int) (freed >> 20))
                : context.getString(R.string.boost_toast_nothing_freed);
        if (service.cleanToastView == null) {
            service.cleanToastView = new CleanToastView(context);
        }
        service.cleanToastView.setMessage(message);
        service.cleanToastView.handler.sendEmptyMessage(1);
    }
}
