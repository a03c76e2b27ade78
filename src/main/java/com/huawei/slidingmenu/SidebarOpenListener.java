/*
 * Runs when the sliding menu finishes opening. If the activity holds a SidebarFragment, it reports
 * an open event, tells the sidebar view it opened, and reports an entry event. It then asks the
 * feature manager to show a premium dialog later under the key sidebar_open.
 */
package com.huawei.slidingmenu;

import com.huawei.ad.ProFeatureManager;
import com.huawei.http.EventReporter;
import com.huawei.slidingmenu.lib.SlidingMenu;

final class SidebarOpenListener implements SlidingMenu.OnOpenedListener {
    final BaseActivity activity;

    SidebarOpenListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void onOpened() {
        if (activity.mFrag != null && activity.mFrag instanceof SidebarFragment) {
            try {
                EventReporter.reportEventWithType(activity.getApplicationContext(),
                        "Sidebar_launcher", "open");
                SidebarFragment sidebar = (SidebarFragment) activity.mFrag;
                if (sidebar.sidebarView != null) {
                    sidebar.sidebarView.onOpen();
                }
                EventReporter.reportEvent(activity.getApplicationContext(),
                        "new_enter_sidebar");
                // All steps share one try, so an exception in an earlier step skips the rest and
                // is swallowed.
                ProFeatureManager.getInstance().showPremiumDialogLater("sidebar_open");
            } catch (Exception e) {
                // NOP
            }
        }
    }
}
