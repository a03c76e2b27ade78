/*
 * Records the tapped frame type for the widget, broadcasts the choice so a photo can be picked,
 * and closes the selection screen.
 */
package com.huawei.widget.rahmen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.widget.rahmen.util.RahmenEntry;
import com.huawei.widget.rahmen.util.RahmenStore;

final class FrameItemClickListener implements AdapterView.OnItemClickListener {
    final SelectRahmenActivity activity;

    FrameItemClickListener(SelectRahmenActivity owns) {
        this.activity = owns;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The tag is the FrameItem that FrameAdapter set on the cell.
        String frameType = ((FrameItem) v.getTag()).getFrameType();
        // If the widget-id extra is missing, id 0 is used, and the drop flag defaults to false.
        int widgetId = this.activity.getIntent().getIntExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, 0);
        boolean isDropWidget = this.activity.getIntent().getBooleanExtra(RahmenWidgetHostView.EXTRA_IS_DROP_WIDGET, false);
        RahmenStore rahmenStore = new RahmenStore(this.activity);
        // A fresh entry is saved with only the widget id and frame type set. Any earlier photo
        // paths are not copied into it.
        RahmenEntry entry = new RahmenEntry();
        entry.setWidgetId(widgetId);
        entry.setFrameType(frameType);
        rahmenStore.saveEntry(entry);
        Intent i = new Intent(RahmenWidgetHostView.ACTION_SELECT_RAHMEN_TO_PHOTO);
        i.putExtra(RahmenWidgetHostView.EXTRA_WIDGET_ID, widgetId);
        i.putExtra(RahmenWidgetHostView.EXTRA_IS_DROP_WIDGET, isDropWidget);
        // The broadcast passes the widget id and drop flag on, so whoever handles it can carry on
        // for the same widget.
        this.activity.sendBroadcast(i);
        this.activity.finish();
    }
}
