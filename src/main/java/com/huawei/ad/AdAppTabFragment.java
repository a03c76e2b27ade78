package com.huawei.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.charging.model.AppPickItem;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

/**
 * The app-picks tab: the offered apps of the ad manager's list (AdListAdapter). Ads are off and the offer server is a
 * stand-in, so the list stays empty and its empty text shows.
 */
public class AdAppTabFragment extends Fragment {
    LayoutInflater inflater;
    final ArrayList<AppPickItem> items = new ArrayList<AppPickItem>();
    Context context;
    AdListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View root = layoutInflater.inflate(R.layout.fragment_ad_app_tab, container, false);
        ListView list = (ListView) root.findViewById(R.id.ad_app_list);
        list.setEmptyView(root.findViewById(R.id.ad_app_empty));
        adapter = new AdListAdapter(this, context);
        list.setAdapter(adapter);
        items.clear();
        items.addAll(AdManager.createEmptyAdListFor(context));
        new Handler(Looper.getMainLooper()).post(new NotifyDataSetRunnable(this));
        return root;
    }
}
