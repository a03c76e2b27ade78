/*
 * Backs a dialog list with the given list and shows each item as a string in a one-text row.
 */
package com.huawei.launcher.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

public final class DialogListAdapter extends BaseAdapter {
    private Context mContext;
    private List mList;

    public DialogListAdapter(Context context, List list) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * The list must be non-null; it is held, not copied, so later changes to it show on the next
     * refresh.
     */
    public final int getCount() {
        return this.mList.size();
    }

    public final Object getItem(int position) {
        return this.mList.get(position);
    }

    /**
     * The position doubles as the id, so ids shift if the list changes.
     */
    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when no recycled row is passed; a reused row just has its text
            // overwritten.
            view = LayoutInflater.from(this.mContext).inflate(R.layout.list_dialog_item, null);
        }
        // Every item must be a String or this cast throws; the label is also set as the row's tag
        // so it can be read back from the view.
        String label = (String) this.mList.get(position);
        ((TextView) view.findViewById(R.id.text)).setText(label);
        view.setTag(label);
        return view;
    }
}
