package com.huawei.deepclean;

import android.view.View;

/**
 * Toolbar back button; behaves like the system back key.
 */
final class BackClickListener implements View.OnClickListener {
    final CleanFragment fragment;

    BackClickListener(CleanFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.activity.onBackPressed();
    }
}
