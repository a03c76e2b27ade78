package com.huawei.ad;

import android.view.View;
import android.widget.Toast;

import com.huaweilauncher.nova3e.launchemfortheme.R;

final class LoadFailedRunnable implements Runnable {
    final GameListFragment owner;

    LoadFailedRunnable(GameListFragment gameListFragment) {
        owner = gameListFragment;
    }

    @Override
    public final void run() {
        // The loading view may already be gone. Then the error view is shown with a long toast.
        if (owner.loadingView != null) {
            owner.rootLayout.removeView(owner.loadingView);
        }
        owner.errorView.setVisibility(View.VISIBLE);
        Toast.makeText(owner.context, R.string.game_list_load_failed, Toast.LENGTH_LONG).show();
    }
}
