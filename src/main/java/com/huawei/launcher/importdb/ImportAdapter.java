/*
 * Turns ImportListView's list of ImportDesktopDb entries into rows: each row is the inflated
 * import_list_item view, used as a TextView that shows the entry's app icon on its left and its
 * name as text. The adapter reads the list view's fields directly instead of keeping its own copy.
 */
package com.huawei.launcher.importdb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Description:ImportAdapter <br>
 */
final class ImportAdapter extends BaseAdapter {
    final ImportListView listView;

    ImportAdapter(ImportListView importListView) {
        listView = importListView;
    }

    @Override
    public int getCount() {
        return listView.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return listView.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Recycled views are reused as they are; a new view is inflated without a parent, and
            // the cast below needs the layout's root to be a TextView.
            v = listView.mInflater.inflate(R.layout.import_list_item, null);
        }

        final ImportDesktopDb item = (ImportDesktopDb) listView.mList.get(position);
        final TextView tv = (TextView) v;
        // getAppIcon falls back to a bundled default drawable when the package lookup fails, so a
        // row for an uninstalled launcher still gets an icon.
        tv.setCompoundDrawablesWithIntrinsicBounds(item.getAppIcon(listView.mContext), null, null, null);
        tv.setText(item.getAppName());

        return v;
    }
}
