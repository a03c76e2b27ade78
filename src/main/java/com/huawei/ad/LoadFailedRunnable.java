package com.huawei.ad;

import android.widget.Toast;

import com.huaweilauncher.nova3e.launchemfortheme.R;

final class LoadFailedRunnable implements Runnable {
    final GameListFragment owner;

    LoadFailedRunnable(GameListFragment gameListFragment) {
        owner = gameListFragment;
    }

    @Override
    public final void run() {
        // The loading view may already be gone. Then the error view is shown (0 is VISIBLE) with a
        // long toast (1).
        if (owner.loadingView != null) {
            owner.rootLayout.removeView(owner.loadingView);
        }
        owner.errorView.setVisibility(0);
        Toast.makeText(owner.context, R.string.game_list_load_failed, 1).show();
    }
}
