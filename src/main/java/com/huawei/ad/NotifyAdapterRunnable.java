/*
 * When run, tells the GameListFragment's adapter that its data changed, so the list rebuilds its
 * rows.
 */
package com.huawei.ad;

final class NotifyAdapterRunnable implements Runnable {
    final GameListFragment owner;

    NotifyAdapterRunnable(GameListFragment gameListFragment) {
        owner = gameListFragment;
    }

    @Override
    public final void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
