/*
 * Runs when the sliding menu closes. If the activity holds a SidebarFragment, it reports a close
 * event and tells the fragment's sidebar view it closed. Both steps share one try, so an exception
 * from the report also skips the onClose call, and the exception is swallowed.
 */
package com.huawei.slidingmenu;

import com.huawei.http.EventReporter;
import com.huawei.slidingmenu.lib.SlidingMenu;

final class SidebarCloseListener implements SlidingMenu.OnClosedListener {
    final BaseActivity activity;

    SidebarCloseListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void onClosed() {
        if(activity.mFrag != null && activity.mFrag instanceof SidebarFragment) {
             try {
                 EventReporter.reportEventWithType(activity.getApplicationContext(), "Sidebar_launcher", "close");
                 SidebarFragment sidebar = (SidebarFragment) activity.mFrag;
                 if (sidebar.sidebarView != null) {
                     sidebar.sidebarView.onClose();
                 }
             } catch (Exception e) {
                 //NOP
             }
        }
    }
}
