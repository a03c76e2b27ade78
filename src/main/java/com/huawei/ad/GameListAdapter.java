/*
 * List adapter that reads its rows directly from the host GameListFragment's items list, so
 * getCount and getItem reflect that list as it is at each call. The constructor also writes the
 * system LayoutInflater into the fragment's inflater field, so the fragment gets its inflater by
 * building this adapter.
 */
package com.huawei.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.charging.model.AppPickItem;

public final class GameListAdapter extends BaseAdapter {
    final GameListFragment host;
    private AppPickItem cachedItem;

    public GameListAdapter(GameListFragment gameListFragment, Context context) {
        host = gameListFragment;
        gameListFragment.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return host.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return host.items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        // The position is used as the id, so an item's id shifts when earlier items are added or
        // removed.
        return index;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        return null;
    }
}
