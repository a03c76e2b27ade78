/*
 * Supplies the frame-choice grid of SelectRahmenActivity from that activity's frames list. Each
 * cell shows the frame image and size label and carries its FrameItem as the view tag for
 * FrameItemClickListener.
 */
package com.huawei.widget.rahmen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

final class FrameAdapter extends BaseAdapter {
    final SelectRahmenActivity activity;

    private FrameAdapter(SelectRahmenActivity owns) {
        this.activity = owns;
    }

    /**
     * The byte argument is ignored. This constructor only delegates to the private one.
     */
    FrameAdapter(SelectRahmenActivity selectRahmenActivity, byte b) {
        this(selectRahmenActivity);
    }

    @Override
    public final int getCount() {
        // The count is read live from the activity's list, so items added after setAdapter appear
        // only once the grid re-queries the adapter.
        return this.activity.frames.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.frames.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int dataposition, View root, ViewGroup parent) {
        // A recycled cell is reused as it is, and only a new cell is inflated and sized.
        if (root == null) {
            root = LayoutInflater.from(this.activity).inflate(R.layout.rahmen_item, parent, false);
            root.setLayoutParams(new AbsListView.LayoutParams(-2, -2));
            // Each cell is 100 density-independent pixels tall. For example, at density 2.0 that
            // is 200 px. The width stays at wrap content.
            root.getLayoutParams().height = (int) (this.activity.density * 100.0f);
        }
        FrameItem item = (FrameItem) this.activity.frames.get(dataposition);
        ((ImageView) root.findViewById(R.id.rahmen_type)).setImageResource(item.getResId());
        ((TextView) root.findViewById(R.id.size)).setText(item.getSizeLabel());
        // FrameItemClickListener reads the frame type back from this tag.
        root.setTag(item);
        return root;
    }
}
