/*
 * Fades the sidebar content's background while the menu slides, for sidebar modes 1 and 3 only;
 * other modes, or no SidebarFragment, leave it untouched.
 */
package com.huawei.slidingmenu;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.slidingmenu.lib.SlidingMenu;

final class SidebarSlideListener implements SlidingMenu.OnSlideListener {
    final BaseActivity activity;

    SidebarSlideListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void onSlide(int position) {
        if (activity.mFrag != null && activity.mFrag instanceof SidebarFragment) {
            try {
                SidebarFragment sidebar = (SidebarFragment) activity.mFrag;
                if (sidebar.sidebarView != null) {
                    if (sidebar.sidebarMode == 1
                            || sidebar.sidebarMode == 3) {
                        View v = sidebar.sidebarView.getContentView();
                        int width = v.getWidth();
                        // Scales the slid fraction of the width to 0..255, subtracts 127, doubles,
                        // then clamps. With width 400 and position 300: 191 - 127 = 64, giving
                        // alpha 128. Position 100 goes negative and clamps to 0, so the background
                        // stays clear until about half the width has slid. A width of 0 makes the
                        // division throw; the catch then leaves the alpha unchanged.
                        int alpha = Math.max(0, Math.min(255, 2 * ((Math.abs(position) * 255 / width) - 127)));
                        Drawable d = v.getBackground();
                        if (d != null) {
                            d.setAlpha(alpha);
                        }
                    }
                }
            } catch (Exception e) {
                //NO-OP
            }
        }
    }
}
