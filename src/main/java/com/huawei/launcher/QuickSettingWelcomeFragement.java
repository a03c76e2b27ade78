/*
 * Supplies the wizard's first page: a fragment that only inflates a fixed welcome layout and keeps
 * no state. The activity stores it at index 0 of its page list.
 */
package com.huawei.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huaweilauncher.nova3e.launchemfortheme.R;

public final class QuickSettingWelcomeFragement extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.quick_setting_wel_fragment, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
