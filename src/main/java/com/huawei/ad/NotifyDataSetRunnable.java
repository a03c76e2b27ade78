/*
 * When run, tells the AdAppTabFragment's adapter that its data changed, so the list rebuilds its
 * rows.
 */
package com.huawei.ad;

final class NotifyDataSetRunnable implements Runnable {
    final AdAppTabFragment owner;

    NotifyDataSetRunnable(AdAppTabFragment adAppTabFragment) {
        owner = adAppTabFragment;
    }

    @Override
    public final void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
