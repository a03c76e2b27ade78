/*
 * Reloads the owning widget's preview whenever the crop screen announces a saved update.
 */
package com.huawei.widget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.widget.rahmen.util.RahmenEntry;

final class RahmenUpdateReceiver extends BroadcastReceiver {
    final RahmenWidgetHostView widgetHostView;

    RahmenUpdateReceiver(RahmenWidgetHostView owns) {
        this.widgetHostView = owns;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent != null && TextUtils.equals(intent.getAction(), RahmenWidgetHostView.ACTION_SHOW_RAHMEN_UPDATE)) {
            // The store is looked up by the host's own widget id, so every registered host rereads
            // its own entry on each update broadcast.
            RahmenEntry preview = this.widgetHostView.rahmenStore.getEntry(this.widgetHostView.widgetId);
            // If no entry is stored, the current preview is left unchanged.
            if (preview != null) {
                this.widgetHostView.updatePreview(preview);
            }
        }
    }
}
