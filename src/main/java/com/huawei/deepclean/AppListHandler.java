package com.huawei.deepclean;

import android.os.Handler;
import android.os.Message;

import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * Updates the app list UI on this handler's thread after LoadAppsTask posts message 1.
 */
final class AppListHandler extends Handler {
    final CleanFragment fragment;

    AppListHandler(CleanFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive after the fragment is detached are dropped, since getResources and
        // the views are no longer usable.
        if (this.fragment.isAdded()) {
            switch (msg.what) {
                case 1:
                    if (this.fragment.apps.size() <= 0) {
                        this.fragment.summaryText.setText(this.fragment.getResources().getString(R.string.nothing_to_clean));
                    } else {
                        // With 12 apps, the summary string is formatted with the count 12.
                        this.fragment.summaryText.setText(String.format(this.fragment.getResources().getString(R.string.number_of_apps_taking_up_memory), new Object[]{Integer.valueOf(this.fragment.apps.size())}));
                    }
                    this.fragment.adapter.setItems(this.fragment.apps);
                    this.fragment.adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
