/*
 * Fragment that builds the sidebar's content view and hands it, along with the configured sidebar
 * mode, to the package's open, close and slide listeners through package-private fields. The
 * context is taken from the activity in onCreate and then used by onCreateView and onDestroy.
 * Those two methods therefore rely on onCreate having run first.
 */
package com.huawei.slidingmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.side.SidebarContainerView;
import com.huaweilauncher.nova3e.launchemfortheme.side.SiderBarConfigActivity;

public final class SidebarFragment extends Fragment {
    private Context context;
    SidebarContainerView sidebarView;
    private boolean landscape = false;
    /**
     * Stays 3 until onCreateView reads the configured mode; the slide listener fades the
     * background only for modes 1 and 3.
     */
    int sidebarMode = 3;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Reset on every call, so each new view is built with the shared static flag cleared.
        SidebarContainerView.initialized = false;
        boolean inNightMode = SettingData.getNightModeEnable(context);
        sidebarView = new SidebarContainerView(context, inNightMode);
        sidebarMode = SiderBarConfigActivity.getSidebarMode(context);
        return sidebarView.getContentView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(sidebarView != null) {
            sidebarView.release(context);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
