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
import com.huawei.launcher.LauncherModel;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;

/**
 * The games tab: the game list is fetched on the launcher's worker thread while a loading view shows. The list comes
 * from the ad manager, which has ads off (the offer server is a stand-in), so none come and the tab ends in its failed
 * state (LoadFailedRunnable): the loading view goes, the error text and a toast show.
 */
public class GameListFragment extends Fragment {
    LayoutInflater inflater;
    final ArrayList<AppPickItem> items = new ArrayList<AppPickItem>();
    Context context;
    View loadingView;
    ViewGroup rootLayout;
    View errorView;
    GameListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootLayout = (ViewGroup) layoutInflater.inflate(R.layout.fragment_game_list, container, false);
        loadingView = rootLayout.findViewById(R.id.game_list_loading);
        errorView = rootLayout.findViewById(R.id.game_list_error);
        ListView list = (ListView) rootLayout.findViewById(R.id.game_list);
        // While the list is empty the loading view stands in for it.
        list.setEmptyView(loadingView);
        adapter = new GameListAdapter(this, context);
        list.setAdapter(adapter);
        new Handler(LauncherModel.getWorkerLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadGames();
            }
        });
        return rootLayout;
    }

    /** On the worker thread: gets the games, then shows them or the failed state on the main thread. */
    void loadGames() {
        ArrayList games = AdManager.createEmptyAdList();
        Handler main = new Handler(Looper.getMainLooper());
        if (games.isEmpty()) {
            main.post(new LoadFailedRunnable(this));
            return;
        }
        items.addAll(games);
        main.post(new NotifyAdapterRunnable(this));
    }
}
